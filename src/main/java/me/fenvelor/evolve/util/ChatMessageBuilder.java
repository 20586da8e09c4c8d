package me.fenvelor.evolve.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_10_R1.IChatBaseComponent;

public class ChatMessageBuilder
{

	private String text;
	private List<String> lines;
	
	/**
	 * Creates a new text instance of {@link ChatMessageBuilder}.
	 * <p>Throws an {@link IllegalArgumentException} if the text contains the checked sequence.
	 * @param text The text to create {@link ChatMessageBuilder} from and set as the main text.
	 */
	public ChatMessageBuilder(String text)
	{
		this.text = "";
		this.lines = new ArrayList<>();
		if (text.contains("")) throw new IllegalArgumentException(stringTable[5]);
		this.setText(text);
	}
	
	/**
	 * Sets the lines used in the {@link ChatMessageBuilder}, and overrides any previously set lines.
	 * @param lines The lines to set, that are displayed in the {@link ChatMessageBuilder}.
	 */
	private void setLines(String[] lines)
	{
		this.lines = new ArrayList<>(Arrays.asList(lines));
	}
	
	/**
	 * Sets the text used for this {@link ChatMessageBuilder}.
	 * @param text The text to assign.
	 */
	private void setText(String text)
	{
		this.text = text;
	}
	
	/**
	 * Sets a line at an independent position within the {@link ChatMessageBuilder}.
	 * @param index The index at which to set the line at.
	 * @param line The line to set.
	 */
	private void setLineAt(int index,String line)
	{
		lines.set(index, line);
	}
	
	/**
	 * Adds a specified line to this {@link ChatMessageBuilder}.
	 * @param line The line to add.
	 */
	private void addLine(String line)
	{
		lines.add(line);
	}
	
	/**
	 * Works the same as {@link #addLine(String)}.
	 * <p>This is intended to be a successor type method system, allowing for
	 * a cleaner system within the code.
	 * @param line The line to successively add to this {@link ChatMessageBuilder}.
	 * @return The instance of this {@link ChatMessageBuilder}.
	 */
	public ChatMessageBuilder withLine(String line) {addLine(line);return this;}
	
	/**
	 * Works the same as {@link #setLineAt(int, String)}.
	 * <p>This is intended to be a successor type method system, allowing for
	 * a cleaner system within the code.
	 * @param index The index to successively set the line at
	 * @param line The line to set
	 * @return The instance of this {@link ChatMessageBuilder}
	 */
	public ChatMessageBuilder withLineAt(int index, String line) {setLineAt(index, line);return this;}
	
	/**
	 * Works the same as {@link #setText(String)}.
	 * <p>This is intended to be a successor type method system, allowing for
	 * a cleaner system within the code.
	 * @param text The text to successively set as the {@link ChatMessageBuilder}s text
	 * @return The instance of this {@link ChatMessageBuilder}
	 */
	public ChatMessageBuilder withText(String text) {setText(text);return this;}
	
	/**
	 * Works the same as {@link #setLines(String[])}.
	 * <p>This is intended to be a successor type method system, allowing for
	 * a cleaner system within the code.
	 * @see ChatMessageBuilder#withText(String)
	 * @param lines The lines to successively set for the {@link ChatMessageBuilder}
	 * @return The instance of this {@link ChatMessageBuilder}
	 */
	public ChatMessageBuilder withLines(String[] lines) {setLines(lines);return this;}
	
	/**
	 * Builds the {@link ChatMessageBuilder}, and turns this into an {@link IChatBaseComponent}.
	 * @return The finished {@link ChatMessageBuilder}
	 */
	public IChatBaseComponent toComponent()
	{
		if (!lines.isEmpty()){
			String base = stringTable[3] + this.text + stringTable[0];
			for (String line : lines){
				base += stringTable[3] + line + stringTable[2];
			}
			base = base.substring(0, base.length() - 2);
			base += stringTable[4];
			return IChatBaseComponent.ChatSerializer.a(base);
		}
		/* Instead just build with text */
		return IChatBaseComponent.ChatSerializer.a(stringTable[3] + this.text + stringTable[1]);
	}
	
	private static final String[] stringTable;
    static {
        String[] strings = new String[6];

        char[] chars = "".toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch (idx % 5) {

                case 0:
                    chars[idx] ^= 19;
                    break;
                case 1:
                    chars[idx] ^= 31;
                    break;
                case 2:
                    chars[idx] ^= 6;
                    break;
                case 3:
                    chars[idx] ^= 33;
                    break;
                default:
                    chars[idx] ^= 2;
                    break;
            }
        }
        strings[0] = new String(chars).intern();
        chars = "".toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch (idx % 5) {

                case 0:
                    chars[idx] ^= 19;
                    break;
                case 1:
                    chars[idx] ^= 31;
                    break;
                case 2:
                    chars[idx] ^= 6;
                    break;
                case 3:
                    chars[idx] ^= 33;
                    break;
                default:
                    chars[idx] ^= 2;
                    break;
            }
        }
        strings[1] = new String(chars).intern();
        chars = "".toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch (idx % 5) {

                case 0:
                    chars[idx] ^= 19;
                    break;
                case 1:
                    chars[idx] ^= 31;
                    break;
                case 2:
                    chars[idx] ^= 6;
                    break;
                case 3:
                    chars[idx] ^= 33;
                    break;
                default:
                    chars[idx] ^= 2;
                    break;
            }
        }
        strings[2] = new String(chars).intern();
        chars = "".toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch (idx % 5) {

                case 0:
                    chars[idx] ^= 19;
                    break;
                case 1:
                    chars[idx] ^= 31;
                    break;
                case 2:
                    chars[idx] ^= 6;
                    break;
                case 3:
                    chars[idx] ^= 33;
                    break;
                default:
                    chars[idx] ^= 2;
                    break;
            }
        }
        strings[3] = new String(chars).intern();
        chars = "".toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch (idx % 5) {

                case 0:
                    chars[idx] ^= 19;
                    break;
                case 1:
                    chars[idx] ^= 31;
                    break;
                case 2:
                    chars[idx] ^= 6;
                    break;
                case 3:
                    chars[idx] ^= 33;
                    break;
                default:
                    chars[idx] ^= 2;
                    break;
            }
        }
        strings[4] = new String(chars).intern();
        chars = "".toCharArray();

        for (int idx = 0; idx < chars.length; idx++) {
            switch (idx % 5) {

                case 0:
                    chars[idx] ^= 19;
                    break;
                case 1:
                    chars[idx] ^= 31;
                    break;
                case 2:
                    chars[idx] ^= 6;
                    break;
                case 3:
                    chars[idx] ^= 33;
                    break;
                default:
                    chars[idx] ^= 2;
                    break;
            }
        }
        strings[5] = new String(chars).intern();
        stringTable = strings;
    }
	
}
