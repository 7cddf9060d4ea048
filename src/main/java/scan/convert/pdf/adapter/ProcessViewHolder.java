/*
 * Holds a process row's label and radio button so ProcessAdapter looks them up only once per
 * inflated row.
 */
package scan.convert.pdf.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public final class ProcessViewHolder {
	final ProcessAdapter owner;
	public TextView textView;
	public RadioButton radioButton;

	public ProcessViewHolder(ProcessAdapter adapter) {
		owner = adapter;
	}

}
