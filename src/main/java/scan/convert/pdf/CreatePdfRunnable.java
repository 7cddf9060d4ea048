/*
 * Builds one merged PDF per selected document folder and reports back to MainActivity through its
 * handler. For each entry in MainActivity.selectedItems it empties the shared temp directory and
 * renders each page image of that folder into its own single-page PDF there. It then merges every
 * PDF in that directory, in sorted order, into one file in the app root named after the folder.
 * Each merged file found on disk is added as a Uri to activity.convertedPaths, which run clears
 * first.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.model.FileItem;

class CreatePdfRunnable implements Runnable {
    final MainActivity activity;

    public void run() {
        activity.convertedPaths.clear();
        // With nothing selected it returns before the handler message is built, so no completion
        // message is sent.
        if(MainActivity.selectedItems.size() <= 0) {
        	return;
        }

        Iterator iterator = MainActivity.selectedItems.iterator();
        while(iterator.hasNext()) {
            FileItem fileItem = (FileItem)iterator.next();
            // The merge step reads everything in the temp directory, so the previous document's
            // page PDFs must be deleted before this one's are written.
            File tempFiles[] = new File(AppUtils.tempDir).listFiles();
            if(tempFiles != null) {
                for(int i = 0; i < tempFiles.length; i++)
                    tempFiles[i].delete();

            }
            // Document folders sit under AppUtils.documentsDir, keyed by the item's path; workFile
            // ends up pointing at the last folder processed.
            String folderPath = AppUtils.documentsDir + fileItem.getPath();
            activity.workFile = new File(folderPath);
            String fileNames[] = (new File(folderPath)).list();
            ArrayList<String> imageNames = new ArrayList<String>();

	            // fileNames is null for a missing or unreadable folder, which then gives no PDF.
	            for (int i1 = 0; fileNames != null && i1 < fileNames.length; i1++) {
	                // Only names of 18 digits, then any one character, then jpg count as pages,
	                // e.g. 18 digits followed by .jpg.
	                if (fileNames[i1].matches("[0-9]{18}.jpg")) {
	                    imageNames.add(fileNames[i1]);
	                }
	            }

        	// The same comparator is applied later to the temp PDF names, so the page order set
        	// here carries through to the merge.
        	Collections.sort(imageNames, MainActivity.imageNameComparator);

            try {
        	for(int i = 0; i < imageNames.size(); i++) {
                Rectangle pageSize;
                // The 15th character of the image name holds the page size.
                switch(Integer.parseInt(imageNames.get(i).substring(14, 15))) {
                // Digits outside 0 to 5 fall back to A4, the same size as code 1.
                default:
                    pageSize = PageSize.A4;
                    break;

                case 0:
                    pageSize = PageSize.LETTER;
                    break;

                case 1:
                    pageSize = PageSize.A4;
                    break;

                case 2:
                    pageSize = PageSize.LEGAL;
                    break;

                case 3:
                    pageSize = PageSize.A3;
                    break;

                case 4:
                    pageSize = PageSize.A5;
                    break;

                case 5:
                    // Code 5 is a custom page of 241 by 156 points.
                    pageSize = new Rectangle(241F, 156F);
                    break;
                }
            	Document document = new Document(pageSize);
            	String imagePath = folderPath + "/" + imageNames.get(i);
            	String imageName = imageNames.get(i);
            	// The temp PDF takes the image name without its four-character extension, so a
            	// page named with 18 digits plus .jpg becomes the same 18 digits plus .pdf and
            	// sorts the same way.
            	String pdfPath = AppUtils.tempDir + imageName.substring(0, imageName.length() - 4) + ".pdf";
            	// The page is decoded to a Bitmap and re-encoded as full-quality JPEG bytes, which
            	// Image.getInstance then reads from memory.
            	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            	ByteArrayOutputStream stream = new ByteArrayOutputStream();
            	bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, stream);
            	// The writer has to be attached before document.open for the page to be written to
            	// pdfPath.
            	PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
            	Image image = Image.getInstance(stream.toByteArray());
            	if(image != null) {
            		  // Scales the image, keeping its aspect ratio, to fit inside the page minus
            		  // the document's margins.
            		  image.scaleToFit(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin(), document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin());
            		  document.open();
            		  document.add(image);
            		  document.close();
                }
            }
            	// Every file now in the temp directory goes into the merge, so it must hold only
            	// this document's page PDFs.
            	String tempNames[] = (new File(AppUtils.tempDir)).list();
            	List<String> pdfNames = new ArrayList<String>();
            	for(int k = 0; k < tempNames.length; k++)
                pdfNames.add(tempNames[k]);
        	Collections.sort(pdfNames, MainActivity.imageNameComparator);
        	if(pdfNames.size() > 0) {
                	Document mergedDocument = new Document();
                	// The merged PDF is written to appRootDir plus the folder path plus .pdf;
                	// FileOutputStream replaces any file already there.
                	PdfCopy pdfcopy = new PdfCopy(mergedDocument, new FileOutputStream(AppUtils.appRootDir + fileItem.getPath() + ".pdf"));
                	mergedDocument.open();
                	for(int l = 0; l < pdfNames.size(); l++) {
                    // Each single-page PDF is appended whole, and its reader is closed before the
                    // next one is opened.
                    PdfReader reader = new PdfReader(AppUtils.tempDir + pdfNames.get(l));
                    pdfcopy.addDocument(reader);
                    reader.close();
                	}
                pdfcopy.close();
                mergedDocument.close();
            }
            // Checked on disk, so a Uri is added only when the merged file exists.
            File pdfFile = new File(AppUtils.appRootDir + fileItem.getPath() + ".pdf");
            if(pdfFile.exists())
                activity.convertedPaths.add(Uri.fromFile(pdfFile));
            } catch(Exception e) {
                // The try sits inside the loop, so a failure stops only the current document and
                // the loop moves on to the next selection.
                e.printStackTrace();
            }
        }
        // Message what 3 goes to activity.handler once every selection has been tried; by then
        // convertedPaths is final.
        Message message = new Message();
        message.what = 3;
        activity.handler.sendMessage(message);
    }

    CreatePdfRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }
}
