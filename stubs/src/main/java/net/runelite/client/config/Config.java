package net.runelite.client.config;

/** Stand-in for the game client: a plug-in's config interface. */
public interface Config {
}
