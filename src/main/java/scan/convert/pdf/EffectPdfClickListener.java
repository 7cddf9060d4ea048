package scan.convert.pdf;

import android.view.View;

class EffectPdfClickListener
  implements View.OnClickListener
{
  final EffectPDFActivity activity;

  EffectPdfClickListener(EffectPDFActivity paramEffectPDFActivity)
  {
    this.activity = paramEffectPDFActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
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
