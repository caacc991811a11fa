/*
 * Checks AppUtils' phone, email and code validators against accepted and rejected inputs.
 */
package com.fentalix.earnlist.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void phoneNeedsElevenDigitsStartingWithOne() {
		// The five results are joined into one string, so one assertion reports them all: only the
		// 11-digit number starting with 1 passes, while a leading 2, 10 digits, a letter and the
		// empty string fail.
		assertEquals("true false false false false", String.format("%s %s %s %s %s", AppUtils.isValidPhone("13812345678"),
				AppUtils.isValidPhone("23812345678"), AppUtils.isValidPhone("1381234567"),
				AppUtils.isValidPhone("1381234567a"), AppUtils.isValidPhone("")));
	}

	@Test
	public void emailNeedsOneAtAndADottedDomain() {
		String[] valid = { "ab1@mail.cn", "a@b.c.d" };
		// Each string is passed as the assertion message so a failure names it. Among the rejected
		// inputs are a hyphen before the @, an underscore in the domain, a domain without a dot,
		// an empty label and a second @.
		String[] invalid = { "mail.cn", "@mail.cn", "ab@", "a@b@mail.cn", "a-b@mail.cn", "ab@mailcn", "ab@.cn",
				"ab@mail..cn", "ab@ma_il.cn" };
		for (String s : valid) {
			assertEquals(s, true, AppUtils.isValidEmail(s));
		}
		for (String s : invalid) {
			assertEquals(s, false, AppUtils.isValidEmail(s));
		}
	}

	@Test
	public void codeIsFiveToTwelveDigits() {
		// The bounds 5 and 12 digits pass, while 4, 13 and a letter among digits fail.
		assertEquals("true true false false false", String.format("%s %s %s %s %s", AppUtils.isValidCode("12345"),
				AppUtils.isValidCode("123456789012"), AppUtils.isValidCode("1234"),
				AppUtils.isValidCode("1234567890123"), AppUtils.isValidCode("12a45")));
	}
}
