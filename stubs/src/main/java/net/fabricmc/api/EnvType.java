/* Fabric Loader stand-in: the two environments a mod can run in. */
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
