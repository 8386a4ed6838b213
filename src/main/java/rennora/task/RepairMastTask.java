/*
 * Runs a blocking task at the highest priority that acts on the mast while it is damaged and
 * close, or whenever the context reports inactivity. canStart reads the mast, its damage flag and
 * the nearness flag from the shared TaskContext. execute then finds the nearest tile object within
 * 15 tiles that offers the action in slot 1. If that object is in range, the call goes through
 * rennora.interactWith; otherwise the object is sent the action in slot 0 directly. Both constants
 * are produced once at class load by the two cipher helpers.
 */
package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Repairing mast", blocking = true, priority = Integer.MAX_VALUE)
public class RepairMastTask extends RennoraTask {
    private static String[] stringConstants;

    static {
        stringConstants = new String[2];
        // Slot 0 comes from the digest-keyed cipher and slot 1 from the DES variant; either slot
        // is null if its decryption threw.
        stringConstants[0] = decrypt("", "");
        stringConstants[1] = decryptDes("", "");
    }

    @Inject
    protected RepairMastTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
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

    // Same as decrypt, but with DES and the digest cut to 8 bytes.
    private static String decryptDes(String encoded, String key) {
        try {
            // DES needs an 8-byte key, so Arrays.copyOf cuts the digest to its first 8 bytes, or
            // pads it with zeros if it is shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean execute() {
        Player local = Players.getLocal();

        // Both filters must hold: an object offering the action at 15 or more tiles is ignored,
        // which leads to the false return below.
        TileObject nearest = TileObjects.getNearest(object -> object.hasAction(stringConstants[1])
                && object.distanceTo(local) < 15);

        if (nearest == null) {
            return false;
        }

        // In range, the boolean from interactWith is passed through; out of range, the direct
        // interact is issued and true is returned whatever its outcome.
        if (rennora.isInRange(nearest)) {
            return rennora.interactWith(nearest);
        }

        nearest.interact(stringConstants[0]);

        return true;
    }

    @Override
    public boolean canStart() {
        TileObject mast = context.getMast();
        // && binds tighter than ||, so this is (damaged, mast present, nearby and at most 5 tiles
        // away) or inactive. The null check precedes distanceTo, but inactivity alone is enough
        // even when the mast is null. A damaged mast 7 tiles away gives false unless the context
        // is inactive.
        return context.isMastDamaged() && mast != null && context.isMastNearby() && !(mast.distanceTo(Players.getLocal()) > 5) || context.isInactive();
    }
}
