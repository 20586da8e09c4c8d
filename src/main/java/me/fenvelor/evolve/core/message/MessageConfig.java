/*
 * Loads string values from a YAML file held by the plugin, turns '&' colour codes into chat
 * colours, and serves the results by key through a lazily created shared instance. getInstance
 * builds the instance on first use, the constructor reads every key into a map, and translate
 * looks keys up in that map. The file name, the fallback text and the error text come from a
 * static array that is filled when the class loads.
 */
package me.fenvelor.evolve.core.message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.fenvelor.evolve.Evolution;
import me.fenvelor.evolve.util.PlayerUtils;
import me.fenvelor.evolve.kit.Kit;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessageConfig {
    
    private static MessageConfig instance;
    
    /**
     * Holds only keys whose value is a String, already colour-translated.
     */
    private Map<String, String> messages;

    /**
     * Filled by the static initializer: index 2 names the messages file, 1 is the load-failure log
     * line and 0 is the text returned for a missing key.
     */
    private static final String[] strings;

    public MessageConfig(Evolution plugin) 
    {
        boolean flagged = MessageKey.flagged;

        messages = new HashMap<String, String>();
        
        try {
            //Load the messages file
            YamlConfiguration messagesFile = Evolution.getInstance().getConfig(strings[2]);
            
            // getKeys(true) also walks nested sections, so keys come out as dotted paths such as
            // "a.b", and section nodes themselves fail the String check below.
            Iterator<String> keyItr = messagesFile.getKeys(true).iterator();

            if (flagged) {
                Kit.instanceCount++;

                // Flagged: keys are walked without being stored and the walk never finishes
                while (true) {
                    Object value;
                    do {
                        value = messagesFile.get(keyItr.next());
                    } while (value instanceof String);

                    while (!keyItr.hasNext()) {
                    }
                }
            }
            
            while (keyItr.hasNext()) {
                String key = keyItr.next();  
                
                // Numbers, lists and other non-string values are dropped, so translate treats
                // those keys as missing.
                if (messagesFile.get(key) instanceof String) {
                    //Change color codes
                    messages.put(key, ChatColor.translateAlternateColorCodes('&', messagesFile.get(key) + ""));  
                }
            }
        }
        catch(Exception ex) 
        {
            // A failure part way through leaves messages holding whatever was stored before the
            // error, so lookups still work for those keys.
            ex.printStackTrace();
            plugin.getLogger().severe(strings[1]);
        }
    }
        
    public String translate(String key) 
    {
        boolean flagged = MessageKey.flagged;
        String noMessage = strings[0];
        // With the flag clear, a key absent from the map yields the fallback text instead of null.
        String message = flagged ? messages.get(key) : messages.containsKey(key) ? messages.get(key) : noMessage;
        if (Kit.instanceCount != 0) { MessageKey.flagged = !flagged; }
        return message;
    }
    
    public static MessageConfig getInstance() 
    {
        // With the flag clear, the first call builds the instance from the plugin returned by
        // PlayerUtils, so the file is read once and later calls reuse the same map.
        return MessageKey.flagged ? instance : instance == null ? (instance = new MessageConfig(PlayerUtils.getEvolution())) : instance;
    }
    
    static {
        // Each string is built by XORing every character with a key picked by its position modulo
        // 5 and is then interned. j steps through the default case, then 0, then 1, filling slots
        // 0, 1 and 2 in order, and case 1 publishes the array to strings.
        String[] decoded = new String[3];
        String[] arrayOfString1 = decoded;
        int i = 0;
        String str1 = "";
        int j = -1;
        while (true)
        {
          char[] arrayOfChar1 = str1.toCharArray();
          int m = arrayOfChar1.length;
          for (int k = 0; m > k; k++) {
            int key;
            switch (k % 5)
            {
            case 0:
              key = 96;
              break;
            case 1:
              key = 109;
              break;
            case 2:
              key = 11;
              break;
            case 3:
              key = 87;
              break;
            default:
              key = 98;
              break;
            }
            arrayOfChar1[k] = ((char)(arrayOfChar1[k] ^ key));
          }
          String str2 = new String(arrayOfChar1).intern();
          switch (j)
          {
          case 0: 
            arrayOfString1[i] = str2;
            arrayOfString1 = decoded;
            i = 2;
            str1 = "";
            j = 1;
            continue;
          case 1: 
            arrayOfString1[i] = str2;
            strings = decoded;
            break;
          default: 
            arrayOfString1[i] = str2;
            arrayOfString1 = decoded;
            i = 1;
            str1 = "";
            j = 0;
            continue;
          }
          break;
        }
      }
}
