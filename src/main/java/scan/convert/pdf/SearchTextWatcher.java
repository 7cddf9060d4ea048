/*
 * Live search for MainActivity's folder list; it reacts in onTextChanged rather than in
 * afterTextChanged.
 */
package scan.convert.pdf;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
  implements TextWatcher
{
  final MainActivity activity;

  SearchTextWatcher(MainActivity activity)
  {
    this.activity = activity;
  }

  /**
   * This callback and afterTextChanged are empty; the TextWatcher interface requires them.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Every change lists the folders whose names contain the typed text.
    activity.searchFiles(s.toString());
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }
}
