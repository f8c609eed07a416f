// Stand-in for Minecraft's command registry access (the host game is not rebuilt here); nothing here reads it.
package net.minecraft;

public class class_7157 {
}
