/*
 * Renders text as a QR code bitmap with ZXing, using UTF-8 and error-correction level H. It can
 * overlay a logo scaled to a fifth of the code's width and centred on it. One entry writes the
 * result to a file as JPEG and reports success; the other returns the bitmap. Both return a
 * failure value, false or null, on empty content or any exception they catch.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * 生成二维码
     * @param content      二维码内容
     * @param qrWidth      二维码宽度
     * @param qrHeight     二维码高度
     * @param logoBitmap   二维码logo Bitmap 可为空 不为空则为二维码添加logo
     * @param path         二维码存储地址 不可为空
     * @return 是否成功保存到文件
     */
    public static boolean createQRImage(String content, int qrWidth, int qrHeight,
                                        Bitmap logoBitmap, String path) {
        // Null or empty content fails before anything is encoded or written.
        if (content == null || "".equals(content)) {
            return false;
        }
        String file_path = path;
        try {
            //配置参数
            Map<EncodeHintType, Object> hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[qrWidth * qrHeight];
            // The matrix is copied row by row into a flat ARGB array, with set modules opaque
            // black and the rest opaque white. For a 200-wide code, module (3, 2) lands at index 2
            // * 200 + 3 = 403, the row-major layout setPixels reads with stride qrWidth.
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        //记录黑块信息
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }
            // addLogo returns null for a zero-size code or a drawing failure, which ends in false.
            // Otherwise the return value is compress's own success flag, and try-with-resources
            // closes the stream on every path.
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(file_path)) {
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same encoding and logo handling as createQRImage, but the bitmap is returned instead of
     * saved. Null means empty content, a caught exception or a failed logo overlay.
     */
    public static Bitmap createQRImage2(String content, int qrWidth, int qrHeight,
                                        Bitmap logoBitmap) {
        if (content == null || "".equals(content)) {
            return null;
        }
        try {
            //配置参数
            Map<EncodeHintType, Object> hints = new HashMap();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[qrWidth * qrHeight];
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        //记录黑块信息
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            if (logoBitmap != null) {
                bitmap = addLogo(bitmap, logoBitmap);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加Logo
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        // A null code yields null, and a null or zero-size logo returns the code unchanged. A
        // zero-size code also yields null.
        if (qrBitmap == null) {
            return null;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }
        //logo宽度缩放为二维码宽度的1/5
        float scaleSize = qrWidth * 1.0f / 5 / logoWidth;
        //初始化二维矩阵，二维码背景，此时背景为透明色
        Bitmap queBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            //创建画布
            Canvas canvas = new Canvas(queBitmap);
            //将二维码背景矩阵绘制上去
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            //按照scaleSize缩放画布, 指定画布缩放位置更精确（不然默认从0,0缩放）
            canvas.scale(scaleSize, scaleSize, qrWidth / 2, qrHeight / 2);
            //绘制Logo到画布中心位置
            canvas.drawBitmap(logoBitmap, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure discards the new bitmap, so the caller receives null.
            queBitmap = null;
            e.getStackTrace();
        }
        return queBitmap;
    }
}
