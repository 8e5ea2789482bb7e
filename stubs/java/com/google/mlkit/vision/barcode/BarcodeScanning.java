// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning. The real detector needs
// Google Play services and native code, so this stand-in hands decoding to zxing core. Only the
// members the app calls are here.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Makes scanners that decode the luminance of an InputImage with zxing's MultiFormatReader,
 * limited to the formats of the options (only QR codes are mapped). At most one barcode is
 * reported per image.
 */
public class BarcodeScanning {
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        if ((options.getFormats() & Barcode.FORMAT_QR_CODE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        return image -> Tasks.call(executor, () -> decode(image, hints));
    }

    private static List<Barcode> decode(InputImage image, Map<DecodeHintType, Object> hints) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(),
                image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        MultiFormatReader reader = new MultiFormatReader();
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
        ParsedResult parsed = ResultParser.parseResult(result);
        Barcode.UrlBookmark url = null;
        if (parsed.getType() == ParsedResultType.URI) {
            url = new Barcode.UrlBookmark(((URIParsedResult) parsed).getURI());
        }
        List<Barcode> barcodes = new ArrayList<>();
        barcodes.add(new Barcode(result.getText(), url));
        return barcodes;
    }
}
