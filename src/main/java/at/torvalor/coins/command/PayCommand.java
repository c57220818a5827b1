/*
 * Lets a player transfer coins to another player with /pay <name> <amount>. The amount must parse
 * to a positive integer and the sender's stored balance must cover it. Only then is the target
 * resolved, online first and otherwise as an offline player who has joined before. A transfer
 * sends the confirmation messages, then debits the sender with CoinStore.removeCoins and credits
 * the target with addCoins, both keyed by UUID string.
 */
package at.torvalor.coins.command;

import at.torvalor.coins.mysql.CoinStore;
import at.torvalor.coins.main.Coins;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand implements CommandExecutor {

	public Coins plugin;
	
	/**
	 * Registers this instance as the pay command's executor while it is being constructed, so the
	 * command must be declared in the plugin description.
	 */
	public PayCommand(Coins plugin){
		this.plugin=plugin;
		Bukkit.getPluginCommand("pay").setExecutor(this);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player player = (Player) sender;
			if(args.length==2){
				int i;
				try{
					i = Integer.valueOf(args[1]);
				}catch(NumberFormatException e){
					// A non-numeric amount gets the same usage message as zero.
					i = 0;
				}
				// Example: /pay <name> -5 and /pay <name> abc both leave i at or below zero and
				// stop here, so neither balance is touched.
				if(i<=0){
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.Verwende").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"pay §8«§aName§8» «§aWert§8»");
					player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
					return true;
				}
				// Example: a stored balance of 30 with an amount of 50 gives 30 < 50, so the
				// transfer is refused, while a balance of exactly 50 passes. This check runs
				// before the target lookup, so an unknown name paired with a too-large amount gets
				// this message rather than the never-online one.
				if(CoinStore.getCoins(player.getUniqueId().toString())<i){
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast nicht genug "+Coins.getInstance().getConfig().getString("MSG.Waehrung").replaceAll("&", "§"));
					player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
					return true;
				}
				// An online target gets its own notification and sound; an offline target in the
				// else branch only receives the credit.
				Player t = Bukkit.getPlayer(args[0]);
				if(t!=null){
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast §aerfolgreich §7dem Spieler §b"+t.getName()+" §7den Wert §e"+i+" §7überwießen");
					player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
					t.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Der Spieler §b"+player.getName()+" §7hat dir den Wert §e"+i+" §7überwießen");
					t.playSound(t.getLocation(), Sound.NOTE_PLING, 1, 1);
					// Debit first, then credit, as two separate CoinStore calls made after both
					// players have already been told of the transfer.
					CoinStore.removeCoins(player.getUniqueId().toString(), i);
					CoinStore.addCoins(t.getUniqueId().toString(), i);
				}else{
					OfflinePlayer off = Bukkit.getOfflinePlayer(args[0]);
					// A name that never joined has no player behind it, so nothing is taken.
					if(!off.hasPlayedBefore()){
						player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Der Spieler §b"+off.getName()+" §7war noch nie online");
						player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
						return true;
					}
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast §aerfolgreich §7dem Spieler §b"+off.getName()+" §7den Wert §e"+i+" §7überwießen");
					player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
					CoinStore.removeCoins(player.getUniqueId().toString(), i);
					CoinStore.addCoins(off.getUniqueId().toString(), i);
				}
			}else{
				player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.Verwende").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"pay §8«§aName§8» «§aWert§8»");
				player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
			}
		}else{
			sender.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.KonsoleKeinSpieler").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃"));
		}
		// Always returns true, so the usage text from the plugin description is never shown by
		// Bukkit.
		return true;
	}

}
