// Stand-in: the key of the strings in PrinoVelPromoDialog.getEncryptedValues is not part of this
// project, so decrypt decodes nothing and hands each value back as it is given.
package io.prinovel.dialog;

/**
 * decrypt hands every value back unchanged.
 */
public class PrinoVelDialogCipher {

	public static String decrypt(String value) {
		return value;
	}
}
