/*
 * Renders a string as a QR code sized to an ImageView, stamps the launcher icon in its center and
 * shows the result. showQRCode encodes the string with ZXing and turns the module matrix into
 * black and white ARGB pixels. It scales the logo with scaleBitmap and centers it with
 * overlayBitmap. The three bitmaps stay in fields, so getCombinedBitmap can return the last result
 * and recycle can free all of them.
 */
package com.soltezo.ucheuxing.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.BaseApplication;
import com.soltezo.ucheuxinglibs.util.LogUtils;

import java.util.Hashtable;

public class CreateQRImage {

	/**
	 * These defaults are overwritten by the view size on every non-empty call.
	 */
	private int QR_WIDTH = 500;
	private int QR_HEIGHT = 500;

	private Bitmap qrBitmap;

	private Bitmap combinedBitmap;

	private Bitmap logoBitmap;

	public void showQRCode(String url, ImageView imageView) {
		try {

			// A null or empty string does nothing, and the ImageView keeps whatever it showed
			// before.
			if(url!=null&&!"".equals(url)&&url.length()>=1) {
				//获取ImageView的宽高
				QR_WIDTH = imageView.getWidth();
				QR_HEIGHT = imageView.getHeight();

				//二维码图片内容
				String content = url;

				// 编码参数
				Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				// A zero margin lets the code fill the whole bitmap, with no white border around
				// it.
				hints.put(EncodeHintType.MARGIN, 0);
				BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
				// Row-major layout puts pixel (x, y) at y * width + x; for a width of 500, (3, 2)
				// lands at index 1003.
				int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (bitMatrix.get(x, y)) {
							pixels[y * QR_WIDTH + x] = 0xff000000;
						} else {
							pixels[y * QR_WIDTH + x] = 0xffffffff;
						}
					}
				}

				qrBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
				qrBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

				logoBitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.ic_launcher);

				// The logo is squared to a sixth of the code width; a 600 px wide view gives a 100
				// x 100 logo.
				logoBitmap = scaleBitmap(logoBitmap, QR_WIDTH / 6, QR_WIDTH / 6);

				LogUtils.debug(" QR_WIDTH : " + QR_WIDTH + " QR_HEIGHT :" + QR_HEIGHT);

				combinedBitmap = overlayBitmap(qrBitmap, logoBitmap);
				imageView.setImageBitmap(combinedBitmap);

			}

		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 *	获得合成后的Bitmap
	 * @return
     */
	public Bitmap getCombinedBitmap() {
		// Stays null until a showQRCode call has completed.
		if (combinedBitmap != null){
			return combinedBitmap;
		}else {
			return null;
		}
	}

	/**
	 * The ImageView still references combinedBitmap, so call this only after the view no longer
	 * displays the code.
	 */
	public void recycle() {
		recycleBitmap(qrBitmap);
		recycleBitmap(logoBitmap);
		recycleBitmap(combinedBitmap);
	}

	private void recycleBitmap(Bitmap bitmap) {
		// The isRecycled check means that calling recycle twice is harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 合并Bitmap，将小Bitmap
	 * 添加到大Bitmap中间
	 *
	 * @param backBitmap
	 * @param frontBitmap
	 * @return
	 */
	private Bitmap overlayBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
		int backBitmapWidth = backBitmap.getWidth();
		int backBitmapHeight = backBitmap.getHeight();
		int frontBitmapWidth = frontBitmap.getWidth();
		int frontBitmapHeight = frontBitmap.getHeight();

		//创建一个一样大小的新图片
		Bitmap bitmap = Bitmap.createBitmap(backBitmapWidth, backBitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		//绘制底图
		canvas.drawBitmap(backBitmap, 0, 0, null);
		//绘制前景logo
		canvas.drawBitmap(frontBitmap, (backBitmapWidth - frontBitmapWidth) / 2, (backBitmapHeight - frontBitmapHeight) / 2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}


	/**
	 * 	Bitmap缩放
	 * @param bitmap
	 * @param newWidth
	 * @param newHeight
     * @return
     */
	private Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		// The result is null when the launcher icon could not be decoded.
		if (bitmap ==null){
			return null;
		}else {
			// 获得图片的宽高
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 设置想要的大小
			int newWidth2 = newWidth;
			int newHeight2 = newHeight;
			// 计算缩放比例
			float scaleWidth = ((float) newWidth2) / width;
			float scaleHeight = ((float) newHeight2) / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			// 得到新的图片
			Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
					matrix, true);
			return newbm;
		}


	}



}
