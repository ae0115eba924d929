// Stand-in for the Siemens phone API's speaker (com.siemens.mp.game.Sound):
// the phone's hardware is not here, so each call prints one line.
package com.siemens.mp.game;

public class Sound
{
  public static void playTone(int frequency, int duration)
  {
    System.out.println("Sound.playTone(" + frequency + ", " + duration + ")");
  }
}
