/*
 * Lists PDF files with name, size and page count, plus delete, share and view buttons on each row.
 * The three button listeners are created once and shared by every row; each button's tag carries
 * its row position, which the listener reads back on click. The dialog field is written by the
 * delete listener and read by the confirm and cancel listeners.
 */
package scan.convert.pdf.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.util.ArrayList;

import scan.convert.pdf.R;

@SuppressLint("InflateParams")
public class PdfListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	ArrayList<File> pdfFiles;
	Context context;
	/**
	 * Holds the most recently opened delete dialog. It is null until the first delete click.
	 */
	AlertDialog dialog;
	View.OnClickListener deleteListener;
	View.OnClickListener viewListener;
	View.OnClickListener shareListener;

	/**
	 * The listeners are built before the fields are assigned; they keep only the adapter reference
	 * and read pdfFiles and context when clicked.
	 */
	public PdfListAdapter(Context context, ArrayList files) {
		deleteListener = new PdfDeleteClickListener(this, context);
		viewListener = new PdfViewClickListener(this);
		shareListener = new PdfShareClickListener(this);
		pdfFiles = files;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return pdfFiles.size();
	}

	public Object getItem(int position) {
		return pdfFiles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		PdfViewHolder holder;
		if (convertView == null) {
			holder = new PdfViewHolder();
			convertView = inflater.inflate(R.layout.raw_pdf, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvPdfname);
			holder.pageCountView = (TextView) convertView
					.findViewById(R.id.tvNoOfPage);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.tvPdfSize);
			holder.deleteButton = (ImageView) convertView
					.findViewById(R.id.imgDeletePdf);
			holder.shareButton = (ImageView) convertView
					.findViewById(R.id.imgSharepdf);
			holder.viewButton = (ImageView) convertView
					.findViewById(R.id.imgPdfView);
			convertView.setTag(holder);
		} else {
			holder = (PdfViewHolder) convertView.getTag();
		}
		holder.nameView.setText(pdfFiles.get(position).getName());
		holder.deleteButton.setOnClickListener(deleteListener);
		holder.shareButton.setOnClickListener(shareListener);
		holder.viewButton.setOnClickListener(viewListener);
		// Tags are set again on every bind because a recycled row moves between positions. The
		// shared listeners rely on the tag rather than on a captured index.
		holder.deleteButton.setTag(position);
		holder.shareButton.setTag(position);
		holder.viewButton.setTag(position);
		holder.sizeView.setText(Formatter.formatShortFileSize(context, pdfFiles
				.get(position).length()));
		// The whole PDF is opened with iText on each bind just to count its pages. If it cannot be
		// read, the label is cleared so a recycled row does not show another file's count.
		try {
			PdfReader reader = new PdfReader(pdfFiles.get(position)
					.getAbsolutePath());
			holder.pageCountView
					.setText(reader.getNumberOfPages() + "  Page");
			reader.close();
		} catch (Exception e) {
			holder.pageCountView.setText("");
			e.printStackTrace();
		}
		return convertView;
	}

}
