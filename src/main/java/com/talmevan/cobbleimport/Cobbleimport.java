/*
 * Mod entry point: it registers both chat commands and adds a factory to Cobblemon's NPC party
 * provider types under CobbleImportPartyProvider.TYPE that builds a new CobbleImportPartyProvider
 * on each call.
 */
package com.talmevan.cobbleimport;

import com.cobblemon.mod.common.api.npc.NPCPartyProvider;
import com.talmevan.cobbleimport.command.CobbleImportNpcCommand;
import com.talmevan.cobbleimport.command.CobbleimportCommands;
import com.talmevan.cobbleimport.npc.CobbleImportPartyProvider;

import net.fabricmc.api.ModInitializer;

public class Cobbleimport implements ModInitializer {
	@Override
	public void onInitialize() {
		CobbleimportCommands.register();
		CobbleImportNpcCommand.register();
		NPCPartyProvider.Companion
				.getTypes()
				.put(CobbleImportPartyProvider.TYPE, type -> new CobbleImportPartyProvider());
	}
}
