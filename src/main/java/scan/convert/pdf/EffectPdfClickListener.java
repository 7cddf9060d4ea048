/*
 * Routes the effect screen's three controls: cancel closes it without saving, the effect label
 * cycles the effect, and next passes the page on.
 */
package scan.convert.pdf;

import android.view.View;

class EffectPdfClickListener
  implements View.OnClickListener
{
  final EffectPDFActivity activity;

  EffectPdfClickListener(EffectPDFActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.ivEffectCancel:
      activity.finish();
      break;
    case R.id.tvEffect:
      activity.nextEffect();
      break;
    case R.id.ivEffectNext:
      activity.next();
      break;
    default:
      break;
    }
  }
}
