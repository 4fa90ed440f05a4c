/*
 * Builds QR code bitmaps with ZXing and can place a logo in the middle. createQrCode encodes the
 * text with high error correction and a one-module margin, and paints each matrix cell into an
 * ARGB pixel array. It then copies the array into a bitmap and passes that bitmap to addLogo when
 * a logo is given. addLogo draws the code onto a new bitmap, then draws the logo over its centre,
 * scaled to a fifth of the code's width. Both methods return null when they cannot produce an
 * image.
 */
package com.cynemex.ai1.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtil {

    /**
     * 添加Logo
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {

        // 判断合法性
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }

        // 获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A source with no width or height gives null, while a logo with no width or height
        // returns the source unchanged.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        // Logo的大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // The canvas is scaled about the bitmap's middle, and the logo is drawn centred at its
            // unscaled size, so its centre stays at the middle after scaling.
            canvas.scale(scaleFactor, scaleFactor, srcWidth >> 1, srcHeight >> 1);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) >> 1, (srcHeight - logoHeight) >> 1, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure discards the partly drawn bitmap, and the method returns null.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }


    /**
     * 生成二维码图片
     *
     * @param text    二维码内容
     * @param qrWidth  二维码宽度
     * @param qrHeight 二维码高度
     * @param logo    Logo图片
     */
    public static Bitmap createQrCode(String text, int qrWidth, int qrHeight, Bitmap logo) {

        try {
            // 使用ZXing生成二维码
            Map<EncodeHintType, Object> hints = new HashMap<>();
            //设置字符编码
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //设置最高纠错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边框为1
            hints.put(EncodeHintType.MARGIN, 1);

            // 图像数据转换，使用了矩阵
            BitMatrix bitMatrix = null;
            try {
                // An encoding failure returns null at once. The high error-correction level set
                // above leaves room for a logo covering the centre.
                bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            } catch (WriterException e) {
                e.printStackTrace();
                return null;
            }

            // 按矩阵填充二维码像素
            int[] pixels = new int[qrWidth * qrHeight];
            if (bitMatrix != null) {
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (bitMatrix.get(x, y)) {
                            //设置二维码的像素，二维码深色部分为0abd82
                            pixels[y * qrWidth + x] = 0xFF0ABD82;
                        } else {
                            //背景像素
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
            }

            // 生成二位码图片
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

            // The stride equals the width because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);

            // 若Logo图片不为空，则添加Logo图标
            if (logo != null) {
                // If the overlay fails this becomes null, and that null is returned.
                bitmap = addLogo(bitmap, logo);
            }

            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

}
