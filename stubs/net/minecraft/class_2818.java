// Stand-in for Minecraft's chunk (see README): only a marker that the chunk is loaded.
package net.minecraft;

public class class_2818 {
}
