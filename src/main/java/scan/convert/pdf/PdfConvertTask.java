/*
 * Builds one PDF from a document's page images on a background thread. It empties the temp folder
 * and writes each 18-digit .jpg page in the document folder there as its own single-page PDF, with
 * a page size chosen from its name. It then merges every file in the temp folder, in
 * fileComparator order, into appRootDir plus documentName.pdf. A merge sets resultFileName and an
 * exception sets it to null; in both cases message 3 goes to the activity's handler, which shows
 * the outcome.
 */
package scan.convert.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.util.List;

import scan.convert.pdf.helper.AppUtils;
import scan.convert.pdf.helper.PdfConstants;

class PdfConvertTask implements Runnable {
    final EditPDFActivity activity;

    PdfConvertTask(EditPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A stored quality outside minQuality to maxQuality falls back to maxQuality, even
            // when it is below the minimum.
            int quality = this.activity.store.getInt(PdfConstants.qualityKey, PdfConstants.defaultQuality);
            if ((quality > PdfConstants.maxQuality) || (quality < PdfConstants.minQuality))
                quality = PdfConstants.maxQuality;

            // The temp folder must be emptied first because the merge step below includes every
            // file it finds there.
            File[] tempFiles = new File(AppUtils.tempDir).listFiles();

            for (int k = 0; k < tempFiles.length; k++)
                tempFiles[k].delete();

            String documentDir = AppUtils.documentsDir + this.activity.documentName;
            String[] fileNames = new File(documentDir).list();
            ArrayList<String> imageNames = new ArrayList<String>();
            // Only names of 18 digits followed by jpg count as pages; other files in the document
            // folder are ignored.
            for (String fileName : fileNames)
                if (fileName.matches("[0-9]{18}.jpg"))
                    imageNames.add(fileName);
            Collections.sort(imageNames, this.activity.fileComparator);
            try {
                for (int index = 0; index < imageNames.size(); index++) {
                    Rectangle pageSize;

                    // The 15th character of the image name selects the page size.
                    switch (Integer.parseInt(imageNames.get(index).substring(14, 15))) {
                        // Digits 6 to 9 land here and also get A4; case 5 below is a custom 241 by
                        // 156 point page.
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
                            pageSize = new Rectangle(241.0F, 156.0F);
                            break;
                    }
                    Document pageDocument = new Document(pageSize);

                    String imagePath = documentDir + "/" + imageNames.get(index);
                    String imageName = imageNames.get(index);
                    // The page PDF keeps the image name with .jpg swapped for .pdf, so it has the
                    // same last three digits and sort position as the image.
                    String pagePdfPath = AppUtils.tempDir + imageName.substring(0, -4 + imageName.length()) + ".pdf";
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
                    // Every page is re-encoded as JPEG at the chosen quality, whatever its stored
                    // compression.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, imageStream);
                    PdfWriter.getInstance(pageDocument, new FileOutputStream(pagePdfPath));
                    Image image = Image.getInstance(imageStream.toByteArray());
                    if (image != null) {
                        // The image is scaled to fit inside the page minus the document's default
                        // margins, keeping its aspect ratio.
                        image.scaleToFit(pageDocument.getPageSize().getWidth() - pageDocument.leftMargin() - pageDocument.rightMargin(), pageDocument.getPageSize().getHeight() - pageDocument.topMargin() - pageDocument.bottomMargin());
                        pageDocument.open();
                        pageDocument.add(image);
                        pageDocument.close();
                    }
                }

                String[] pagePdfNames = new File(AppUtils.tempDir).list();

                List pdfNames = new ArrayList();

                for (int n = 0; n < pagePdfNames.length; n++)
                    pdfNames.add(pagePdfNames[n]);
                // Sorting again restores page order, since File.list returns names in no
                // guaranteed order.
                Collections.sort(pdfNames, this.activity.fileComparator);
                // With no page files nothing is written, and resultFileName keeps its earlier
                // value.
                if (pdfNames.size() > 0) {
                    Document mergedDocument = new Document();
                    // Overwrites any earlier PDF with the same document name.
                    PdfCopy pdfCopy = new PdfCopy(mergedDocument, new FileOutputStream(AppUtils.appRootDir + this.activity.documentName + ".pdf"));
                    mergedDocument.open();
                    for (int i = 0; i < pdfNames.size(); i++) {
                        String pagePdfPath = AppUtils.tempDir + pdfNames.get(i);

                        PdfReader reader = new PdfReader(pagePdfPath);
                        pdfCopy.addDocument(reader);
                        reader.close();
                    }

                    pdfCopy.close();
                    mergedDocument.close();
                    // ConvertResultHandler checks this value to choose between the success dialog
                    // and the error toast.
                    this.activity.resultFileName = (this.activity.documentName + ".pdf");
                }
            } catch (Exception e) {
                this.activity.resultFileName = null;
                e.printStackTrace();
            }

            // Message 3 is sent whether or not the merge succeeded. Only an exception outside the
            // inner try, such as a missing temp or document folder, skips it.
            Message message = new Message();
            message.what = 3;
            this.activity.handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
