package scan.convert.pdf;

import java.io.File;
import java.io.FilenameFilter;

public class ContainsNameFilter
  implements FilenameFilter
{
  final MainActivity activity;
  private String keyword;

  public ContainsNameFilter(MainActivity paramMainActivity, String paramString)
  {
    this.activity = paramMainActivity;
    // Lower-cased once here. An empty keyword accepts every name, and a null one throws.
    this.keyword = paramString.toLowerCase();
  }

  @Override
  public boolean accept(File paramFile, String paramString)
  {
    return paramString.toLowerCase().contains(this.keyword);
  }
}
