package app.ui.settings

/**
 * The web widget form's page options as an HTML import hands them over (ImportIndexHtml.kt): the
 * imported page's address, file://<widget folder>/index.html. WebWidgetViewModel.refreshWebView
 * makes it the form's page.
 */
data class WebWidgetSettingOptions(val importIndexHtmlUri: String? = null)
