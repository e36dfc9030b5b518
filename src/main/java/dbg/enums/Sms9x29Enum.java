/*
 * Operator passed to createSms9x29RequestData; the client sends a null operator as pmcid -1.
 */
package dbg.enums;

public enum Sms9x29Enum {
	MOBI,
	VINA,
	VIETTEL
}
