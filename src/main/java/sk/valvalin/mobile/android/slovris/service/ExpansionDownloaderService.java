/*
 * Configures the expansion-file DownloaderService with a public key, a salt and the alarm receiver
 * class it uses.
 */
package sk.valvalin.mobile.android.slovris.service;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.security.SecureRandom;
import java.util.Random;

public class ExpansionDownloaderService extends DownloaderService {
    // You must use the public key belonging to your publisher account
    public String getPublicKey() {
        return "YOUR_BASE64_PUBLIC_KEY";
    }

    public byte[] getSALT() {
        // Each call fills a new 32-byte array from SecureRandom, so successive calls return
        // different values.
        Random random = new SecureRandom();
        byte[] salt = new byte[32];
        random.nextBytes(salt);
        return salt;
    }

    public String getAlarmReceiverClassName() {
        return DownloadAlarmReceiver.class.getName();
    }
}
