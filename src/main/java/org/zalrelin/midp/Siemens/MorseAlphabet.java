package org.zalrelin.midp.Siemens;

class MorseAlphabet
{
  //characters that can be encoded
  static String alphabet = decrypt("");

  //morse code dictionary
  static String[] morseCodes = {
      decrypt(""), decrypt(""), decrypt(""), decrypt(""), "", decrypt(""), decrypt(""), decrypt(""), decrypt(""),
      decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), "",
      decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), "",
      decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
      decrypt(""), decrypt(""), decrypt(""), decrypt(""), "", decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
      decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""), decrypt(""),
      decrypt(""), ""
  };

  /**
   * Main functionality for converting normal alphabet
   * to Morse Code characters.
   *
   * @param text - text to encode
   * @return morse - morse code for the text
   */
  public static String encode(String text)
  {
    String morse = "";
    for(int v = 0; v<text.length() ; v++)
    {
      morse += encodeChar( text.charAt( v ) );
    }
     return morse;
  }

  /**
   * Encode characters using Morse's standard encoding
   * @return selectedCode - character in morse code, empty if unknown
   * @param c - character whose morse value is wanted
   */
  public static String encodeChar(char c)
  {
    String selectedCode = null;

    //list the codes
    int i = alphabet.indexOf(c);
    if(i == -1)
    {
      selectedCode = "";
    }
    else
    {
      //here is where we select the character from morse codes
      selectedCode = new String(morseCodes[i]);
    }
    return selectedCode;
  }

  public static boolean toggled;

  //string decryption
  private static String decrypt(final String encryptedText) {
     final char[] decryptedText = encryptedText.toCharArray();
     for (int i = 0, j = decryptedText.length; i < j; i++) {
        decryptedText[i] ^= new char[] { 5, 102, 116, 20, 92 }[i % 5];
     }
     return new String(decryptedText);
  }
}
