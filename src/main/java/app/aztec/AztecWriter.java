/*
 * Renders text as an Aztec barcode bitmap through the ZXing Writer interface. The hint-reading
 * encode settles charset, error-correction percent and layer count, encodeAztec checks the format
 * and has ZXing's Encoder build the symbol from the text's bytes, and renderBitMatrix scales that
 * symbol into the requested size. The four-argument encode passes null hints, so every default
 * applies.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    private static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height,
                                           Charset charset, int eccPercent, int layers) {
        // The format is checked before any encoding, so a wrong format fails with
        // IllegalArgumentException and no work is done.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        AztecCode code = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderBitMatrix(code, width, height);
    }

    private static BitMatrix renderBitMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // Requested sizes below the symbol's own size are raised to it, so the scale factor below
        // is at least 1; a 0x0 request yields the bare symbol.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // One integer scale serves both axes so modules stay square, and the leftover space is
        // split evenly. Example: a 23x23 symbol into 100x80 gives multiple min(4,3)=3, left
        // padding (100-69)/2=15 and top padding (80-69)/2=5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    // Each dark module fills a multiple-by-multiple block; light modules and the
                    // padding stay unset.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {

        // Defaults used when a hint is absent: ISO-8859-1 text, 33 percent error correction, and 0
        // layers, which leaves ZXing to pick the layer count.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values are read through toString, so both strings and numbers work; an
                // unknown charset name or non-numeric text throws instead of falling back to the
                // default.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }

}
