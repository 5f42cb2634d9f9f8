/*
 * Holds one titled section's text and whether its card is expanded.
 */
package com.meldalor.breathe.helperclasses

class InfoSections(val name : String = "", val description : String = "", var expand : Boolean = false) {
}
