package dev.talbera.meldalin.fragments.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.actions.KeyEventHandler
import dev.talbera.meldalin.R

/**
 * The sleep timer's time entry: a time field between two buttons. Only what its callers use so
 * far: on the field, Up and Down move to the buttons and confirm toggles the keyboard
 * (KeyEventHandler kind 2).
 */
class SetTimeFragment : Fragment() {
    class Binding(val root: View) {
        val topButton: View = root.findViewById(R.id.top_button)
        val timeInput: View = root.findViewById(R.id.time_input)
        val bottomButton: View = root.findViewById(R.id.bottom_button)
    }

    private var _binding: Binding? = null
    val binding: Binding get() = _binding!!

    fun requireBinding(): Binding = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = Binding(inflater.inflate(R.layout.fragment_set_time, container, false))
        binding.timeInput.setOnKeyListener(KeyEventHandler(2, this))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
