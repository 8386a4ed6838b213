/*
 * Computes a fixed set of world tiles around a given origin, laid out one way or as its mirror
 * image depending on a flag, and looks up the first scene object on each tile that offers a
 * particular menu action. The constructor derives every tile once from the origin, using offsets
 * from the shared static integer table. The static initializer must fill that table before the
 * action-name table, because the action-name table is sized and indexed through it. Each per-tile
 * lookup pairs one tile with its action names, and findNearestObject picks between the sixth and
 * seventh lookups by distance to the local player.
 */
package rennora.task;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public class ObjectSpotFinder
{
	/**
	 * Shared lookup table holding tile offsets, action-name slots and array sizes; every other
	 * member reads it by position, so entries must not be reordered.
	 */
	private static int[] intConstants;
	/**
	 * Action names indexed through intConstants; a slot is null when its decryption threw.
	 */
	private static String[] stringConstants;


	static {
		// Must run before initStringConstants, which sizes and indexes its array with this table.
		ObjectSpotFinder.initIntConstants();
		ObjectSpotFinder.initStringConstants();
	}

	public ObjectSpotFinder(WorldPoint origin, WorldPoint target, boolean mirrored)
	{
		this.origin = origin;
		// Offset by the same table entry in both x and y, and unaffected by the mirrored flag.
		this.cornerNE = origin.dx(intConstants[0]).dy(intConstants[0]);
		this.target = target.getWorldLocation();
		this.mirrored = mirrored;

		// The mirrored and non-mirrored layouts use different offset pairs for the same eight
		// tiles, and both branches assign every final field, as Java requires.
		if (isNonZero(mirrored ? 1 : 0))
		{
			this.firstTile = origin.dx(intConstants[1]).dy(intConstants[2]);
			this.secondTile = origin.dx(intConstants[1]).dy(intConstants[3]);
			this.thirdTile = origin.dx(intConstants[1]).dy(intConstants[4]);

			this.fourthTile = origin.dx(intConstants[1]).dy(intConstants[5]);
			this.fifthTile = origin.dx(intConstants[3]).dy(intConstants[6]);
			this.sixthTile = origin.dx(intConstants[7]).dy(intConstants[1]);
			this.seventhTile = origin.dx(intConstants[8]).dy(intConstants[9]);
			this.eighthTile = origin.dx(intConstants[10]).dy(intConstants[11]);

			// Derived from the already assigned sixth tile, so this line must stay after that
			// assignment; only its x offset differs between the layouts.
			this.sixthTileEast = sixthTile.dx(intConstants[12]);
		}
		else
		{
			this.firstTile = origin.dx(intConstants[10]).dy(intConstants[0]);
			this.secondTile = origin.dx(intConstants[10]).dy(intConstants[12]);
			this.thirdTile = origin.dx(intConstants[10]).dy(intConstants[13]);

			this.fourthTile = origin.dx(intConstants[10]).dy(intConstants[14]);
			this.fifthTile = origin.dx(intConstants[12]).dy(intConstants[15]);
			this.sixthTile = origin.dx(intConstants[7]).dy(intConstants[10]);
			this.seventhTile = origin.dx(intConstants[16]).dy(intConstants[17]);
			this.eighthTile = origin.dx(intConstants[18]).dy(intConstants[19]);

			this.sixthTileEast = sixthTile.dx(intConstants[3]);
		}
	}

	public WorldPoint getTarget()
	{
		return target;
	}

	public WorldPoint getOrigin()
	{
		return origin;
	}

	public WorldPoint getCornerNE()
	{
		return cornerNE;
	}

	public WorldPoint getFirstTile()
	{
		return firstTile;
	}

	public WorldPoint getSecondTile()
	{
		return secondTile;
	}

	public WorldPoint getThirdTile()
	{
		return thirdTile;
	}

	public WorldPoint getFourthTile()
	{
		return fourthTile;
	}

	public WorldPoint getFifthTile()
	{
		return fifthTile;
	}

	public WorldPoint getSixthTile()
	{
		return sixthTile;
	}

	public WorldPoint getSeventhTile()
	{
		return seventhTile;
	}

	public WorldPoint getEighthTile()
	{
		return eighthTile;
	}

	public WorldPoint getSixthTileEast()
	{
		return sixthTileEast;
	}

	public boolean isMirrored()
	{
		return mirrored;
	}

	public TileObject findObjectAtFirstTile()
	{
		// The action-name filter skips other objects that share the tile, and only the first match
		// is returned.
		return TileObjects.getFirstAt(firstTile,
											  object -> object.hasAction(stringConstants[intConstants[21]])
		);
	}

	public TileObject findObjectAtSecondTile()
	{
		return TileObjects.getFirstAt(secondTile,
											   object -> object.hasAction(stringConstants[intConstants[8]])
		);
	}

	public TileObject findObjectAtThirdTile()
	{
		return TileObjects.getFirstAt(thirdTile,
											  object -> object.hasAction(stringConstants[intConstants[15]])
		);
	}

	public TileObject findObjectAtFourthTile()
	{
		return TileObjects.getFirstAt(fourthTile,
											  object -> object.hasAction(stringConstants[intConstants[14]])
		);
	}

	public TileObject findObjectAtFifthTile()
	{
		return TileObjects.getFirstAt(fifthTile,
											  object -> object.hasAction(stringConstants[intConstants[13]])
		);
	}

	public TileObject findObjectAtSixthTile()
	{
		return TileObjects.getFirstAt(sixthTile,
											  object -> object.hasAction(stringConstants[intConstants[10]], stringConstants[intConstants[20]])
		);
	}

	public TileObject findObjectAtSeventhTile()
	{
		return TileObjects.getFirstAt(seventhTile,
											  object -> object.hasAction(stringConstants[intConstants[0]], stringConstants[intConstants[12]])
		);
	}

	public TileObject findObjectAtEighthTile()
	{
		return TileObjects.getFirstAt(eighthTile,
											  object -> object.hasAction(stringConstants[intConstants[7]])
		);
	}

	/**
	 * Chooses between the sixth-tile and seventh-tile objects, running both lookups on every call.
	 */
	public TileObject findNearestObject()
	{
		TileObject tile6 = findObjectAtSixthTile();
		TileObject tile7 = findObjectAtSeventhTile();

		// When both exist, the one closer to the local player wins; for distances 4 and 4 the
		// strict comparison fails and tile7 is returned, so ties favour the seventh tile.
		if (isNotNull(tile6) && isNotNull(tile7))
		{
			// nearest from us
			if (isLessThan(tile6.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()), tile7.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation())))
			{
				return tile6;
			}

			return tile7;
		}
		else if (isNotNull(tile6))
		{
			return tile6;
		}
		else
		{
			// Reached when tile6 is null, so this yields tile7, or null if neither lookup found
			// anything.
			return tile7;
		}
	}

	// action names used to identify the objects on each tile
	private static void initStringConstants() {
		// The array size and every slot index come from intConstants, so the two tables must stay
		// in step.
		stringConstants = new String[intConstants[22]];
		stringConstants[intConstants[7]] = ObjectSpotFinder.decryptDes("", "");
		stringConstants[intConstants[0]] = ObjectSpotFinder.decryptDes("", "");
		stringConstants[intConstants[12]] = ObjectSpotFinder.decryptCipher("", "");
		stringConstants[intConstants[10]] = ObjectSpotFinder.decryptDes("", "");
		stringConstants[intConstants[20]] = ObjectSpotFinder.xorDecode("", "");
		stringConstants[intConstants[13]] = ObjectSpotFinder.xorDecode("", "");
		stringConstants[intConstants[14]] = ObjectSpotFinder.decryptCipher("", "");
		stringConstants[intConstants[15]] = ObjectSpotFinder.decryptCipher("", "");
		stringConstants[intConstants[8]] = ObjectSpotFinder.xorDecode("", "");
		stringConstants[intConstants[21]] = ObjectSpotFinder.xorDecode("", "");
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * Strict comparison, used both for the distance check and as the xorDecode loop bound.
	 */
	private static boolean isLessThan(int value, int limit) {
		return value < limit;
	}

	private static void initIntConstants() {
		// Sized to cover the highest index read anywhere in the class, intConstants[22].
		intConstants = new int[23];
		intConstants[0] = " ".length();
		intConstants[1] = -"   ".length();
		intConstants[2] = -" ".length();
		intConstants[3] = -"  ".length();
		intConstants[4] = -(0x91 ^ 0x94);
		intConstants[5] = -(85 + 81 - 37 + 0 ^ 31 + 76 - 67 + 95);
		intConstants[6] = -(139 + 63 - 169 + 110 ^ 28 + 126 - 79 + 61);
		intConstants[7] = (0x5d ^ 0x1d) & ~(0x4a ^ 0xa);
		intConstants[8] = 0x25 ^ 0x2d;
		intConstants[9] = 0x31 ^ 0x73 ^ (0xeb ^ 0xa6);
		intConstants[10] = "   ".length();
		intConstants[11] = 9 ^ 0xe ^ (0x30 ^ 0x22);
		intConstants[12] = "  ".length();
		intConstants[13] = 105 + 124 - 189 + 95 ^ 40 + 22 - -36 + 32;
		intConstants[14] = 0xb ^ 0x7a ^ (0xda ^ 0xad);
		intConstants[15] = 0x78 ^ 0x7f;
		intConstants[16] = -(0xda ^ 0xa4 ^ (0x24 ^ 0x55));
		intConstants[17] = -(2 ^ 0x1b ^ (0x2c ^ 0x38));
		intConstants[18] = -(0x70 ^ 0x4c ^ (0xc ^ 0x27));
		intConstants[19] = -(0x50 ^ 0x43);
		intConstants[20] = 190 + 103 - 231 + 129 ^ 129 + 95 - 165 + 128;
		intConstants[21] = 0xAC ^ 0xA5;
		intConstants[22] = 0x3c ^ 0x17 ^ (0xbd ^ 0x9c);
	}

	private static String xorDecode(final String encoded, final String key) {
		// Base64-decodes the input and reads it as UTF-8 text before XORing, so the key is applied
		// per character rather than per byte.
		String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = key.toCharArray();
		// i and n start equal and advance together, so each character is XORed with the key
		// character at its own position modulo the key length; for example, with a three-character
		// key, position 4 uses key character 1. An empty key makes the modulo throw
		// ArithmeticException whenever there is text to decode.
		for (int length = decoded.length(), i = ObjectSpotFinder.intConstants[7], n = ObjectSpotFinder.intConstants[7]; isLessThan(n, length); ++n, ++i) {
			sb.append((char) (decoded.charAt(n) ^ charArray[i % charArray.length]));
		}
		return String.valueOf(sb);
	}

	private static String decryptCipher(final String encoded, final String key) {
		try {
			// The key string is hashed with MessageDigest and the whole digest becomes the secret
			// key, so key strings of any length give a key of the digest's fixed length.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(ObjectSpotFinder.intConstants[12], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			// DES needs a fixed key length, so Arrays.copyOf truncates or zero-pads the digest to
			// the length held in intConstants[8].
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ObjectSpotFinder.intConstants[8]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ObjectSpotFinder.intConstants[12], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}


	/**
	 * Reference point from which cornerNE and all eight tiles are offset.
	 */
	private final WorldPoint origin;
	private final WorldPoint cornerNE;
	/**
	 * Taken from the target's world location at construction.
	 */
	private final WorldPoint target;
	private final WorldPoint firstTile;
	private final WorldPoint secondTile;
	private final WorldPoint thirdTile;
	private final WorldPoint fourthTile;
	private final WorldPoint fifthTile;
	private final WorldPoint sixthTile;
	private final WorldPoint seventhTile;
	private final WorldPoint eighthTile;
	private final WorldPoint sixthTileEast;
	/**
	 * Records which of the two layouts the constructor used.
	 */
	private final boolean mirrored;
}
