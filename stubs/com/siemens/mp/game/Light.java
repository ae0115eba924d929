// Stand-in for the Siemens phone API's light (com.siemens.mp.game.Light):
// the phone's hardware is not here, so each call prints one line.
package com.siemens.mp.game;

public class Light
{
  public static void setLightOn()
  {
    System.out.println("Light.setLightOn()");
  }

  public static void setLightOff()
  {
    System.out.println("Light.setLightOff()");
  }
}
