/*
 * Background task built on StyleHolder, with two modes fixed by the constructor. In mode 0, for an
 * IconsFragment and a picked Uri, execute copies the file into a custom_icons folder in app
 * storage and records its name. handle then shows a success or failure image in the fragment's
 * dialog, schedules the dialog's close after 2 s and publishes the file as the chosen_icon result.
 * In mode 1, execute loads the app list for a ChooseActivityForIntentFragment and handle puts it
 * in a grid. The fragment and extra fields change type by mode and carry data from execute to
 * handle, so execute must run first.
 */
package app.ui.icons;

import app.adapters.ActionItemCallback;
import app.bundles.BundleFactory;
import app.collections.CollectionExtensions;
import app.config.ui.IntentFilterConfig;
import app.core.StyleHolder;
import kotlin.Pair;
import app.surface.DrawableUtils;
import app.text.StringUtils;
import callbacks.ValueChangeCallback;

import actiondb.LocalImageReader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.features.intents.ChooseActivityForIntentFragment;
import dev.talbera.meldalin.icons.IconsFragment;
import dev.talbera.meldalin.util.TvActionUtils;

import util.arrays.Checks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class LoadIconsTask extends StyleHolder {

    // === Task lifecycle methods ===

    private Boolean execute(Void... params) throws IOException {
        // With no Uri nothing is opened and the result is false, which handle shows as the failure
        // state.
        if (this.param == null) {
            return false;
        } else {
            IconsFragment iconsFragment = (IconsFragment) this.fragment;

            Uri uri = (Uri) this.param;

            Context context = iconsFragment.requireContext();

            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            // t keeps any throwable from the copy so the finally block can pass it, with the
            // stream, to c_2.j.
            Throwable t = null;
            Boolean result;

            try {
                Context context2 = iconsFragment.requireContext();

                boolean mounted;
                File dir;
                String path2;

                // Check if external storage is available
                mounted = "mounted".equals(Environment.getExternalStorageState());

                // Internal storage is used only when external storage is both unmounted and
                // removable; e.g. an unmounted but non-removable volume still selects
                // getExternalFilesDir.
                if (!mounted && Environment.isExternalStorageRemovable()) {
                    // Fall back to the internal files dir
                    dir = context2.getFilesDir();
                } else {
                    // Use app-specific external files dir
                    dir = context2.getExternalFilesDir(null);
                }

                path2 = dir != null ? dir.getPath() : null;
                // The copy lands in <dir>/custom_icons; mkdir creates that folder on first use and
                // later runs reuse it.
                String customIconsPath = path2 + "/custom_icons";
                File customIconsFolder = new File(customIconsPath);

                if (!customIconsFolder.exists()) {
                    customIconsFolder.mkdir();
                }

                Uri uri2 = (Uri) this.param;
                String uriPath = uri2.getPath();

                String fileName;
                // The file name is the last "/" segment of the Uri path, e.g. "/icons/star.png"
                // gives "star.png"; a Uri without a path leaves it null.
                if (uriPath != null) {
                    List parts = StringUtils.split(uriPath, new String[]{"/"});
                    fileName = (String) CollectionExtensions.last(parts);
                } else {
                    fileName = null;
                }

                // FileOutputStream truncates an existing file, so a second pick with the same name
                // overwrites the earlier copy.
                File targetFile = new File(customIconsFolder, fileName);
                try {
                    FileOutputStream output = new FileOutputStream(targetFile);
                    try {
                        // Copies in 4096-byte chunks until read returns -1 at end of stream; each
                        // write uses bytesRead, so a short final chunk adds no stale bytes.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            Checks.checkNotNull(inputStream);
                            int bytesRead = inputStream.read(buffer);
                            if (bytesRead == -1) break;
                            output.write(buffer, 0, bytesRead);
                        }
                        output.flush();
                    } catch (Throwable e) {
                        // On a failed copy, the output stream and the error go to c_2.j before the
                        // error is rethrown; on success the stream is closed normally below.
                        com.bumptech.glide.c_2.j(output, e);
                        throw e;
                    }
                    output.close();
                } finally {
                    Checks.checkNotNull(inputStream);
                    inputStream.close();
                }

                // handle reads this name to build the chosen_icon result.
                this.extra = fileName;
                result = Boolean.TRUE;
            } catch (Throwable e) {
                // Any failure propagates out of execute; an IOException passes through sneakyThrow
                // in the dispatching execute.
                t = e;
                throw e;
            } finally {
                com.bumptech.glide.c_2.j(inputStream, t);
            }
            return result;
        }
    }

    /**
     * Runs on the result of execute, and a null result does nothing. True and false differ only in
     * the drawable and the message: both hide the spinner and show the status image and text.
     */
    private void handle(Boolean result) {
        Boolean b = result;

        if (b != null) {
            boolean b2 = b;
            IconsFragment iconsFragment = (IconsFragment) this.fragment;

            if (b2) {
                CircularProgressIndicator indicator = (CircularProgressIndicator) iconsFragment.getDialogBinding().handler;


                indicator.setVisibility(8);
                LocalImageReader binding = iconsFragment.getDialogBinding();
                Context context = iconsFragment.requireContext();
                Drawable drawable = DrawableUtils.getDrawable(context, 2131231213);
                ImageView imageView = (ImageView) binding.database;
                imageView.setImageDrawable(drawable);
                ImageView imageView2 = (ImageView) iconsFragment.getDialogBinding().database;
                imageView2.setVisibility(0);
                LocalImageReader binding2 = iconsFragment.getDialogBinding();
                String string = iconsFragment.getString(2132084469);
                TextView textView = (TextView) binding2.pending;
                textView.setText(string);
            } else {
                CircularProgressIndicator indicator = (CircularProgressIndicator) iconsFragment.getDialogBinding().handler;


                indicator.setVisibility(8);
                LocalImageReader binding = iconsFragment.getDialogBinding();
                Context context = iconsFragment.requireContext();
                Drawable drawable = DrawableUtils.getDrawable(context, 2131231204);
                ImageView imageView = (ImageView) binding.database;
                imageView.setImageDrawable(drawable);
                ImageView imageView2 = (ImageView) iconsFragment.getDialogBinding().database;
                imageView2.setVisibility(0);
                LocalImageReader binding2 = iconsFragment.getDialogBinding();
                String string = iconsFragment.getString(2132083301);
                TextView textView = (TextView) binding2.pending;
                textView.setText(string);
            }

            Handler handler = iconsFragment.handler;
            Runnable handlerRunnable = iconsFragment.handlerRunnable;

            // After 2000 ms the fragment's handlerRunnable runs; DialogDismissListener type 0
            // removes it if the dialog closes sooner.
            handler.postDelayed(handlerRunnable, 2000L);
            String str = (String) this.extra;

            if (str != null) {

                Pair[] pairArray = new Pair[]{new Pair("chosen_icon", "cachefile://" + str)};

                Bundle bundle = BundleFactory.createBundle(pairArray);
                FragmentManager fragmentManager = iconsFragment.getParentFragmentManager();


                fragmentManager.setFragmentResult("chosen_icon", bundle);


                // returnToParent chooses between finishAndReturn and popping the back stack.
                if (iconsFragment.returnToParent) {
                    iconsFragment.finishAndReturn(false, false);
                } else {
                    android.support.v4.media.session.a_2.v(iconsFragment).popBackStack();
                }
            }


        }
    }

    /**
     * In mode 0 this shows the IconsFragment's dialog, throwing through Checks when the dialog is
     * not yet set; other modes do nothing.
     */
    @Override
    public void reset() {
        int i = mode;
        switch (i) {
            case 0: {
                Dialog dialog = ((IconsFragment) this.fragment).dialog;
                if (dialog == null) {
                    Checks.throwUninitialized("dialog");
                    throw null;
                }
                dialog.show();


                break;
            }
            default:
                break;

        }
    }

    /**
     * 0 copies a picked icon for an IconsFragment, and 1 loads the app list for a
     * ChooseActivityForIntentFragment; execute and handle treat any non-zero value as 1.
     */
    public final int mode;
    /**
     * Mode 0: the IconsFragment. Mode 1: null until execute stores the ArrayList of app items that
     * handle passes to the adapter.
     */
    public Object fragment;

    /**
     * Mode 0: the copied file name, starting as "". Mode 1: the View passed to execute.
     */
    public Object extra;
    /**
     * Mode 0: the picked Uri, which may be null. Mode 1: the ChooseActivityForIntentFragment.
     */
    public final Object param;

    public LoadIconsTask(IconsFragment iconsFragment, Uri uri) {
        super(5, false);
        // Copies the uri into the custom icons folder and returns it to the parent as the chosen icon
        this.mode = 0;
        this.fragment = iconsFragment;
        this.param = uri;
        this.extra = "";
    }

    /**
     * Leaves fragment and extra null until execute fills them.
     */
    public LoadIconsTask(ChooseActivityForIntentFragment chooseActivityForIntentFragment) {
        super(5, false);
        this.mode = 1;
        this.param = chooseActivityForIntentFragment;
    }

    @Override
    public final Object execute(Object[] params) {
        switch (mode) {
            case 0:
                try {
                    // The checked IOException leaves unchanged through sneakyThrow, since this
                    // override declares no checked exceptions.
                    return execute((Void[]) params);
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }

            default:
                // params must be a View array with at least one element; only the first is used.
                View[] views = (View[]) params;

                // Assign computed items list
                this.fragment = TvActionUtils.getAppItems(((ChooseActivityForIntentFragment) this.param).requireContext());

                // this.extra is a View in this mode
                this.extra = views[0];
                return null;
        }
    }

    @Override
    public final void handle(Object result) {
        switch (mode) {
            case 0:
                handle((Boolean) result);
                break;

            default:
                ChooseActivityForIntentFragment chooseActivityForIntentFragment = (ChooseActivityForIntentFragment) this.param;
                Context context = chooseActivityForIntentFragment.requireContext();
                View view = (View) this.extra;
                Checks.checkNotNull(view);

                RecyclerView appList = (RecyclerView) view.findViewById(R.id.app_list);
                ValueChangeCallback callback = new ValueChangeCallback(chooseActivityForIntentFragment);
                // The adapter gets the item list execute stored in fragment and a
                // ValueChangeCallback built on the same fragment.
                ActionItemCallback adapter = new ActionItemCallback(context, (ArrayList) this.fragment, callback);
                RecyclerView recyclerView = (RecyclerView) chooseActivityForIntentFragment.getBinding().list;


                recyclerView.setAdapter(adapter);
                // The column count comes from an integer resource and is shared by the grid and
                // the IntentFilterConfig span lookup.
                int spanCount = chooseActivityForIntentFragment.getResources().getInteger(2131492881);
                Object layoutDefaults = GridLayoutManager.DEFAULT_SPAN_COUNT;
                chooseActivityForIntentFragment.getActivity();

                GridLayoutManager gridLayoutManager = new GridLayoutManager(chooseActivityForIntentFragment.getActivity(), spanCount);
                gridLayoutManager.setSpanSizeLookup(new IntentFilterConfig(adapter, spanCount));
                RecyclerView recyclerView2 = (RecyclerView) chooseActivityForIntentFragment.getBinding().list;
                recyclerView2.setLayoutManager(gridLayoutManager);
                ProgressBar progressBar = (ProgressBar) chooseActivityForIntentFragment.getBinding().loading;


                // Once the list is in place, the progress bar is hidden and the list and content
                // are shown.
                progressBar.setVisibility(8);
                RecyclerView recyclerView3 = (RecyclerView) chooseActivityForIntentFragment.getBinding().list;

                recyclerView3.setVisibility(0);
                LinearLayout linearLayout = (LinearLayout) chooseActivityForIntentFragment.getBinding().content;
                linearLayout.setVisibility(0);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the throwable is thrown as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
