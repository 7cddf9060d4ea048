/*
 * Quality range and preference keys for the quality dialog and its listeners; quality runs from 10
 * to 100 in steps of 10, ten values.
 */
package scan.convert.pdf.helper;

public class PdfConstants {

	public static int maxQuality = 100;
	public static int minQuality = 10;
	public static int qualityStep = 10;
	public static int defaultQuality = 70;
	public static String qualityKey = "setting_quality_pdf_file";
	public static String qualityFlagKey = "setting_quality_pdf_file_flag";
	public static String prefsName = "imageatopdf_pref";
}
