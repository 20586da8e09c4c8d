package me.fenvelor.evolve.core.message;

public class MessageKey {

    public static boolean flagged;

    private static final String[] KEYS;

    // Message keys are stored XOR-encoded and decoded when the class loads
    static {
        String[] encoded = new String[64];
        for (int index = 0; index < encoded.length; index++) {
            encoded[index] = "";
        }
        KEYS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 90;
                        break;
                    case 2:
                        key = 17;
                        break;
                    case 3:
                        key = 68;
                        break;
                    default:
                        key = 121;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            KEYS[index] = new String(chars).intern();
        }
    }

    public static final String ABILITY_ACTIVATED = KEYS[0];
    public static final String ABILITY_INFO = KEYS[1];
    public static final String ABILITY_USED_MESSAGE = KEYS[2];
    public static final String BLAZE_DESCRIPTION_1 = KEYS[3];
    public static final String BLAZE_DESCRIPTION_2 = KEYS[4];
    public static final String BLAZE_DETAIL = KEYS[5];
    public static final String BLAZE_SHOOTER = KEYS[6];
    public static final String BLAZE_TITLE = KEYS[7];
    public static final String CHICKEN_ABILITY = KEYS[8];
    public static final String CHICKEN_DESCRIPTION_1 = KEYS[9];
    public static final String CHICKEN_DESCRIPTION_2 = KEYS[10];
    public static final String CHICKEN_DETAIL = KEYS[11];
    public static final String CHICKEN_EXTRA_INFO_1 = KEYS[12];
    public static final String CHICKEN_EXTRA_INFO_2 = KEYS[13];
    public static final String CHICKEN_NAME = KEYS[14];
    public static final String CHICKEN_TITLE = KEYS[15];
    public static final String COAL_CANNON_NAME = KEYS[16];
    public static final String COOLDOWN_OVER = KEYS[17];
    public static final String COOLDOWN_PROGRESS = KEYS[18];
    public static final String CREEPER_ABILITY = KEYS[19];
    public static final String CREEPER_DETAIL = KEYS[20];
    public static final String CREEPER_NAME = KEYS[21];
    public static final String CREEPER_TITLE = KEYS[22];
    public static final String DETAIL_LINE = KEYS[23];
    public static final String EGG_THROW = KEYS[24];
    public static final String HEALTH_BOOST_INFO = KEYS[25];
    public static final String IRON_GOLEM_ABILITY = KEYS[26];
    public static final String IRON_GOLEM_DESCRIPTION = KEYS[27];
    public static final String IRON_GOLEM_DETAIL = KEYS[28];
    public static final String IRON_GOLEM_EXTRA_INFO = KEYS[29];
    public static final String IRON_GOLEM_NAME = KEYS[30];
    public static final String IRON_GOLEM_TITLE = KEYS[31];
    public static final String IRON_SLAM = KEYS[32];
    public static final String KIT_INFO_ABILITY = KEYS[33];
    public static final String KIT_INFO_HEADER = KEYS[34];
    public static final String KIT_INFO_STATS = KEYS[35];
    public static final String KIT_INFO_TITLE = KEYS[36];
    public static final String L = KEYS[37];
    public static final String M = KEYS[38];
    public static final String N = KEYS[39];
    public static final String NAME_LINE = KEYS[40];
    public static final String O = KEYS[41];
    public static final String P = KEYS[42];
    public static final String Q = KEYS[43];
    public static final String R = KEYS[44];
    public static final String S = KEYS[45];
    public static final String SLIME_ABILITY = KEYS[46];
    public static final String SLIME_DESCRIPTION = KEYS[47];
    public static final String SLIME_DETAIL = KEYS[48];
    public static final String SLIME_LAUNCH = KEYS[49];
    public static final String SLIME_LAUNCH_HIT = KEYS[50];
    public static final String SLIME_LAUNCH_HIT_BY = KEYS[51];
    public static final String SLIME_LAUNCH_USE = KEYS[52];
    public static final String SLIME_NAME = KEYS[53];
    public static final String SLIME_TITLE = KEYS[54];
    public static final String SPIDER_ABILITY = KEYS[55];
    public static final String SPIDER_DESCRIPTION = KEYS[56];
    public static final String SPIDER_DESCRIPTION_1 = KEYS[57];
    public static final String SPIDER_DESCRIPTION_2 = KEYS[58];
    public static final String SPIDER_DESCRIPTION_EXTRA = KEYS[59];
    public static final String SPIDER_DETAIL = KEYS[60];
    public static final String SPIDER_NAME = KEYS[61];
    public static final String SPIDER_TITLE = KEYS[62];
    public static final String TITLE_LINE = KEYS[63];
}
