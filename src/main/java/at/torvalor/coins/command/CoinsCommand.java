/*
 * Handles the /coins command for players. With no argument it shows the sender's own balance, and
 * with one argument it shows another player's balance. With three arguments, a holder of
 * coins.admin can set, add to or remove from a player's balance. Balances are read and written
 * through CoinStore's static methods, keyed by the player's UUID string. Every text is built from
 * config entries under MSG, and each reply to a player ends with a pling sound on success or a
 * meow on error or usage.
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

public class CoinsCommand implements CommandExecutor{

	/**
	 * Kept reference to the owning plugin; the handler itself reads config through
	 * Coins.getInstance() instead of this field.
	 */
	public Coins plugin;
	
	/**
	 * Registers this instance as the executor of the coins command while it is being constructed,
	 * so creating the object is enough to wire it up. The coins command must be declared in the
	 * plugin description, since getPluginCommand yields null for an unknown name.
	 */
	public CoinsCommand(Coins plugin){
		this.plugin=plugin;
		Bukkit.getPluginCommand("coins").setExecutor(this);
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players are served; any other sender, such as the console, gets the prefix plus the
		// MSG.KonsoleKeinSpieler text and no sound.
		if(sender instanceof Player){
			Player player = (Player) sender;
			
			if(args.length==0){
				// The prefix gets the same conversion everywhere: each & becomes the § colour
				// sign, and the tokens [>>], [o] and [|] become », ● and ┃. The currency name from
				// MSG.Waehrung gets only the & conversion.
				player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"§m-------------------");
				player.sendMessage("");
				player.sendMessage("§8» §7Deine "+Coins.getInstance().getConfig().getString("MSG.Waehrung").replaceAll("&", "§")+" §e"+CoinStore.getCoins(player.getUniqueId().toString()));
				player.sendMessage("");
				player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"§m-------------------");
				player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
			}else if(args.length==1){
				// Viewing another player's balance needs no permission. An online match is tried
				// first; otherwise getOfflinePlayer resolves the name, which Bukkit does for any
				// string, so this branch always prints a name and the stored balance for that
				// UUID.
				Player p = Bukkit.getPlayer(args[0]);
				if(p!=null){
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"§m-------------------");
					player.sendMessage("");
					player.sendMessage("§8» §7Name §b"+p.getName());
					player.sendMessage("§8» §7Seine "+Coins.getInstance().getConfig().getString("MSG.Waehrung").replaceAll("&", "§")+" §e"+CoinStore.getCoins(p.getUniqueId().toString()));
					player.sendMessage("");
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"§m-------------------");
				}else{
					OfflinePlayer off = Bukkit.getOfflinePlayer(args[0]);
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"§m-------------------");
					player.sendMessage("");
					player.sendMessage("§8» §7Name §b"+off.getName());
					player.sendMessage("§8» §7Seine "+Coins.getInstance().getConfig().getString("MSG.Waehrung").replaceAll("&", "§")+" §e"+CoinStore.getCoins(off.getUniqueId().toString()));
					player.sendMessage("");
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"§m-------------------");
				}
				player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
			}else if(args.length==3){
				// The permission is checked before the amount is parsed, so a caller without
				// coins.admin gets MSG.KeineRechte even when the amount is malformed.
				if(player.hasPermission("coins.admin")){
					// A non-numeric amount gets the usage message before any action runs.
					int i;
					try{
						i = Integer.valueOf(args[2]);
					}catch(NumberFormatException e){
						player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.Verwende").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"coins §8«§aset§7, §aadd§7, §aremove§8» «§aName§8» «§aWert§8»");
						player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
						return true;
					}
					// Example: /coins add <name> 50 gives args {add, <name>, 50}, so i is 50 and
					// addCoins receives the target's UUID string and 50. The subcommand word
					// matches case-insensitively, so SET and Set behave like set.
					if(args[0].equalsIgnoreCase("set")){
						// Unlike /pay, the amount is not range-checked here and zero or negative
						// values go to CoinStore as given.
						Player p = Bukkit.getPlayer(args[1]);
						if(p!=null){
							CoinStore.setCoins(p.getUniqueId().toString(), i);
							player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast dem Spieler §b"+p.getName()+"§7 den Wert §b"+i+" §7gesetzt");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
						}else{
							OfflinePlayer off = Bukkit.getOfflinePlayer(args[1]);
							CoinStore.setCoins(off.getUniqueId().toString(), i);
							player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast dem Spieler §b"+off.getName()+"§7 den Wert §b"+i+" §7gesetzt");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
					
						}
					}else if(args[0].equalsIgnoreCase("remove")){
						// Remove and add resolve the target the same way as set: an online player
						// by name first, otherwise the offline lookup, whose UUID is used even if
						// that name never joined.
						Player p = Bukkit.getPlayer(args[1]);
						if(p!=null){
							CoinStore.removeCoins(p.getUniqueId().toString(), i);
							player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast dem Spieler §b"+p.getName()+"§7 den Wert §b"+i+" §7entfernt");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
						}else{
							OfflinePlayer off = Bukkit.getOfflinePlayer(args[1]);
							CoinStore.removeCoins(off.getUniqueId().toString(), i);
							player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast dem Spieler §b"+off.getName()+"§7 den Wert §b"+i+" §7entfernt");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
						}
					}else if(args[0].equalsIgnoreCase("add")){
						Player p = Bukkit.getPlayer(args[1]);
						if(p!=null){
							CoinStore.addCoins(p.getUniqueId().toString(), i);
							player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast dem Spieler §b"+p.getName()+"§7 den Wert §b"+i+" §7hinzugefügt");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
						}else{
							OfflinePlayer off = Bukkit.getOfflinePlayer(args[1]);
							CoinStore.addCoins(off.getUniqueId().toString(), i);
							player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"Du hast dem Spieler §b"+off.getName()+"§7 den Wert §b"+i+" §7hinzugefügt");
							player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
					
						}
					}else{
						player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.Verwende").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"coins §8«§aset§7, §aadd§7, §aremove§8» «§aName§8» «§aWert§8»");
						player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
					}
				}else{
					player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.KeineRechte").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃"));
					player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
				}
			}else{
				player.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.Verwende").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+"coins §8«§aset§7, §aadd§7, §aremove§8» «§aName§8» «§aWert§8»");
				player.playSound(player.getLocation(), Sound.CAT_MEOW, 1, 1);
			}
		}else{
			sender.sendMessage(Coins.getInstance().getConfig().getString("MSG.Prefix").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃")+Coins.getInstance().getConfig().getString("MSG.KonsoleKeinSpieler").replaceAll("&", "§").replace("[>>]", "»").replace("[o]", "●").replace("[|]", "┃"));
		}
		return true;
	}

}
