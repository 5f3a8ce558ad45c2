/*
 * Describes one image piece of a collage frame and decodes that image into a Bitmap. The piece
 * carries an asset or downloaded-file path, a size, margins, a position code and centring flags.
 * The fields are plain properties; FrameManager fills them by parsing JSON with Gson. getBitmap
 * reads isOnline and path to choose between a downloaded file and a bundled asset.
 */
package mobi.alriro.common.widget.frame;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import mobi.alriro.common.application.FotoCollageApplication;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;

public class Frambean {

	public static final int all = 0;
	public static final int top_left = 1;
	public static final int top_right = 2;
	public static final int bottom_right = 3;
	public static final int bottom_left = 4;
	public static final int random = 5;
	private int marginleft = 0;
	private int margintop = 0;
	private boolean bottomcenter = false;
	
	public boolean isTopcenter() {
		return topcenter;
	}

	public void setTopcenter(boolean topcenter) {
		this.topcenter = topcenter;
	}

	private boolean topcenter = false;


	public int getPostion() {
		return postion;
	}

	public void setPostion(int postion) {
		this.postion = postion;
	}

	private int postion;

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	private boolean isOnline;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	private String path;
	private int w;

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	private int h;

	public int getMarginleft() {
		return marginleft;
	}

	public void setMarginleft(int marginleft) {
		this.marginleft = marginleft;
	}

	public int getMargintop() {
		return margintop;
	}

	public void setMargintop(int margintop) {
		this.margintop = margintop;
	}

	public boolean isIsbottomcenter(){
		return bottomcenter;
	} 
	public void setisbottomcenter(boolean bottomcenter)
	{
		this.bottomcenter=bottomcenter;
	}

	/**
	 * Decodes this piece's image, or returns null when the asset cannot be opened. width only
	 * picks the sample size; it does not scale the result to that width.
	 */
	public Bitmap getBitmap(Resources resources,int width) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 uses 2 bytes per pixel with no alpha channel, against 4 for the default
			// ARGB_8888, so it halves the memory of the decoded bitmap.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable=true;
			options.inInputShareable =true;
			// Sample size 2 applies when FotoCollageApplication.Memory is below 192 or when width
			// is below 720; otherwise the default applies and the image decodes at full size.
			// Example: a 1000x800 image at size 2 decodes to 500x400, about 400,000 bytes in
			// RGB_565.
			if(FotoCollageApplication.Memory<192)
			{
				options.inSampleSize = 2;
			}
			else if(width<720){
				options.inSampleSize = 2;
			}

			
			Bitmap bitmap = null;
			try {
				// Online pieces come from the downloaded file that
				// GoogleServiceUtils.getFramerSavePath resolves; the others come from the APK
				// assets, and try-with-resources closes the stream.
				if (isOnline) {
					bitmap = BitmapFactory.decodeFile(GoogleServiceUtils.getFramerSavePath(path), options);
				} else {
					try (InputStream in = resources.getAssets().open(path)) {
						bitmap = BitmapFactory.decodeStream(in, null, options);
					}
				}
			} catch (OutOfMemoryError e) {
				// After an OutOfMemoryError, memory is reclaimed and the decode is retried once at
				// sample size 2; an error from that second attempt is not caught here.
				e.printStackTrace();
				System.gc();
				System.runFinalization();
				options.inSampleSize = 2;
				if (isOnline) {
					bitmap = BitmapFactory.decodeFile(GoogleServiceUtils.getFramerSavePath(path), options);
				} else {
					try (InputStream in = resources.getAssets().open(path)) {
						bitmap = BitmapFactory.decodeStream(in, null, options);
					}
				}
			}

			return bitmap;

		} catch (IOException e) {
			// An IOException from opening the asset, on either attempt, ends in null.
			e.printStackTrace();
			return null;
		}
	}
}
