// Stand-in for Fabric's environment type (see README).
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
