/*
 * Runs a blocking task at priority 100 that keeps the context's bucket count at the configured
 * number of buckets. canStart fires whenever the two counts differ. execute then either uses one
 * surplus bucket from the inventory, or uses the object at the spot finder's first tile, walking
 * to that tile when the object is missing or out of range. The action and item-name texts come
 * from a static table filled once at class load by the two private decoders.
 */
package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering buckets", blocking = true, priority = 100)
public class GatherBucketsTask extends RennoraTask {
    private static String[] stringConstants;

    static {
        stringConstants = new String[3];
        // Slots 0 and 2 come from the XOR decoder and slot 1 from the cipher; a slot is null if
        // its cipher decryption threw.
        stringConstants[0] = xorDecodeString("", "");
        stringConstants[1] = decrypt("", "");
        stringConstants[2] = xorDecodeString("", "");
    }

    @Inject
    protected GatherBucketsTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
    }

    // Base64-decodes the text and decrypts it with a key taken from the digest of the given key.
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean canStart() {
        // Uses != rather than <, so the task also starts when there are too many buckets, which
        // execute then reduces.
        return context.getBucketCount() != config.numberOfBuckets();
    }

    @Override
    public boolean execute() {
        // Surplus is handled one bucket per call: with 6 held and 4 configured, one matching item
        // is used and true returned, so the task must run again until the counts match.
        if (context.getBucketCount() > config.numberOfBuckets()) {
            Inventory.getFirst(item -> item.getName().contains(stringConstants[2]))
                    .interact(stringConstants[0]);

            return true;
        }

        ObjectSpotFinder spotFinder = context.getSpotFinder();
        TileObject obj = spotFinder.findObjectAtFirstTile();

        // Returns true whether it interacted or only walked, so repeated runs move toward the
        // first tile until the object is in range.
        if (obj != null && rennora.isInRange(obj)) {
            obj.interact(stringConstants[1]);
        } else {
            rennora.moveTo(spotFinder.getFirstTile());
        }

        return true;
    }

    // Base64-decodes the text and XORs each character with the repeating key.
    private static String xorDecodeString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder r = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int offset = 0;

        for (char c : encoded.toCharArray()) {
            // The key repeats through offset modulo its length: with a 3-character key, characters
            // 0 to 5 use key characters 0, 1, 2, 0, 1, 2.
            r.append(((char) (c ^ keyChars[offset % keyChars.length])));
            offset++;
        }

        return String.valueOf(r);
    }
}
