/*
 * Renders a string as a QR code bitmap with ZXing and trims the surrounding blank border.
 * createQrCode encodes at the requested size, cropToContent cuts the matrix down to its dark
 * modules plus one row and column, and each bit becomes an opaque black or white ARGB pixel.
 */
package com.sytavel.obmeza.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {

    /**
     * Returns null for null or empty content, a zero width or height, or an encoding failure.
     * Because of the crop, the bitmap can be smaller than the requested width and height.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        try {
            if (content == null || ("").equals(content) || width == 0 || height == 0) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A margin of 1 keeps the encoder's quiet zone small; the crop below removes the rest.
            hst.put(EncodeHintType.MARGIN, 1); //设置边界
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix oM = writer.encode(content, BarcodeFormat.QR_CODE,
                    width, height, hst);
            BitMatrix m = cropToContent(oM);
            //重新生成二维码图片
            int[] arrayPixels = new int[m.getWidth() * m.getHeight()];
            //二维点阵转一维点阵
            for (int i = 0; i < m.getHeight(); i++) {
                for (int j = 0; j < m.getWidth(); j++) {
                    if (m.get(j, i)) {
                        // Row-major layout: pixel (j, i) sits at i times the width plus j,
                        // matching the stride m.getWidth() passed to setPixels.
                        arrayPixels[i * m.getWidth() + j] = 0xff000000;//黑色
                    } else {
                        arrayPixels[i * m.getWidth() + j] = 0xffffffff;//白色
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.setPixels(arrayPixels, 0, m.getWidth(), 0, 0,
                    m.getWidth(), m.getHeight());
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 巧妙的实现白边过多的问题
     *
     * @param matrix 二维矩阵
     * @return 边框矩阵
     */
    private static BitMatrix cropToContent(BitMatrix matrix) {
        // ZXing returns {left, top, width, height} of the set bits. The +1 copies one more column
        // and row from just past that box; for example, {8, 8, 180, 180} gives a 181 by 181 matrix
        // read from source columns and rows 8 to 188.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
