/*
 * Client entry point whose initializer is empty, so this mod does no client-only setup here.
 */
package com.talmevan.cobbleimport.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CobbleimportClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
