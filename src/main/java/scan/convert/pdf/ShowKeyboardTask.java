/*
 * Timer task that toggles the soft keyboard through the input method service, reached via the
 * activity's dialog. activity.dialog must be set when the timer fires.
 */
package scan.convert.pdf;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
  final MainActivity activity;

  ShowKeyboardTask(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    ((InputMethodManager)activity.dialog.getContext().getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
