/*
 * A grid of bytes stored row-major as cells[y][x] but addressed column-first, so every accessor
 * takes x before y. getCells returns the live backing array, so writes through it change the
 * matrix. Cells may hold any byte; toString prints 0 and 1 as digits and any other value as
 * blanks.
 */
package com.google.matrix;

import java.util.Arrays;

public final class ByteMatrix {
  private final byte[][] cells;
  private final int width;
  private final int height;

  public ByteMatrix(int width, int height) {
    // Java zero-fills the new array, so every cell starts at 0 until set or fill is called.
    cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public byte get(int x, int y) {
    return cells[y][x];
  }

  public byte[][] getCells() {
    return cells;
  }

  public void set(int x, int y, byte value) {
    cells[y][x] = value;
  }

  public void setNumber(int x, int y, int number) {
    // The cast keeps only the low 8 bits, so 255 is stored as -1 and 256 as 0.
    cells[y][x] = (byte) number;
  }

  public void setBoolean(int x, int y, boolean value) {
    cells[y][x] = (byte) (value ? 1 : 0);
  }

  public void fill(byte value) {
    for (byte[] e : cells) {
      Arrays.fill(e, value);
    }
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytes = cells[y];
      for (int x = 0; x < width; ++x) {
        switch (bytes[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
