package dev.talbera.meldalin.fragments.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.widget.EditText
import app.actions.KeyEventHandler
import app.focus.FocusChangeHandler
import dev.talbera.meldalin.R

/**
 * The sleep timer's time entry: a time field between two buttons. On the field, Up and Down move
 * to the buttons and confirm toggles the keyboard (KeyEventHandler kind 2); focus shows and hides
 * the keyboard (FocusChangeHandler kind 0). The bottom button starts the timer for the minutes
 * entered (SleepTimer.set), the top one turns a running timer off; either closes the screen.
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
        binding.timeInput.onFocusChangeListener = FocusChangeHandler(0, this)
        binding.bottomButton.setOnClickListener {
            val minutes = SleepTimer.parseMinutes((binding.timeInput as EditText).text.toString())
            if (minutes == null) {
                (binding.timeInput as EditText).error = getString(R.string.sleep_timer_hint)
            } else {
                SleepTimer.set(requireContext(), minutes)
                requireActivity().finish()
            }
        }
        binding.topButton.setOnClickListener {
            SleepTimer.cancel(requireContext())
            requireActivity().finish()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
