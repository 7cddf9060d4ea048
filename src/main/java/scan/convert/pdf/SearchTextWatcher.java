package scan.convert.pdf;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
  implements TextWatcher
{
  final MainActivity activity;

  SearchTextWatcher(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // Every change lists the folders whose names contain the typed text.
    activity.searchFiles(paramCharSequence.toString());
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
  }
}
