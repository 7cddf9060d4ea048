/*
 * Filename filter used for searching: a name matches when it contains the keyword, ignoring case.
 */
package scan.convert.pdf;

import java.io.File;
import java.io.FilenameFilter;

public class ContainsNameFilter
  implements FilenameFilter
{
  final MainActivity activity;
  private String keyword;

  public ContainsNameFilter(MainActivity activity, String keyword)
  {
    this.activity = activity;
    // The keyword is lowercased once here, so accept only has to lowercase the file name. A null
    // keyword throws.
    this.keyword = keyword.toLowerCase();
  }

  @Override
  public boolean accept(File dir, String name)
  {
    return name.toLowerCase().contains(this.keyword);
  }
}
