package delib.codec;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the maker's library delib (not served): International Morse code.
 */
public class Morse {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final String[] CODES = { ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..",
			".---", "-.-", ".-..", "--", "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--",
			"-..-", "-.--", "--..", "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...",
			"---..", "----." };

	/**
	 * Positive numbers are marks (1 a dot, 3 a dash), negative ones gaps: -1 between the marks of a
	 * letter, -3 between letters, -7 between words and after the message. Characters without a
	 * code are skipped.
	 */
	public static List<Integer> enCode(String text) {
		List<Integer> out = new ArrayList<Integer>();
		boolean newWord = false;
		for (char c : text.toUpperCase().toCharArray()) {
			int index = LETTERS.indexOf(c);
			if (Character.isWhitespace(c)) {
				newWord = !out.isEmpty();
			}
			if (index < 0) {
				continue;
			}
			if (!out.isEmpty()) {
				out.add(newWord ? -7 : -3);
			}
			newWord = false;
			String code = CODES[index];
			for (int i = 0; i < code.length(); i++) {
				if (i > 0) {
					out.add(-1);
				}
				out.add(code.charAt(i) == '.' ? 1 : 3);
			}
		}
		if (!out.isEmpty()) {
			out.add(-7);
		}
		return out;
	}
}
