/*
 * Scores a matrix of 0/1 cells with four penalty rules: runs of five or more equal cells along
 * rows and columns, 2x2 squares of one value, a 1-0-1-1-1-0-1 line beside four non-1 cells, and
 * how far the share of 1 cells strays from half. Each rule is a separate static method that reads
 * the backing array without changing it. computePenalty sums only the row and column run passes;
 * the other rules are called on their own. isMaskBitSet separately tells whether mask pattern 0 to
 * 7 applies at a cell.
 */
package com.google.matrix;

final class MaskPenalty {
  private MaskPenalty() {
  }

  private static final int CONSECUTIVE_WEIGHT = 3;
  private static final int BLOCK_WEIGHT = 3;
  private static final int FINDER_WEIGHT = 40;
  private static final int BALANCE_WEIGHT = 10;

  static int computePenalty(ByteMatrix matrix) {
    return runPenalty(matrix, true) + runPenalty(matrix, false);
  }

  static int blockPenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;

    // Both loops stop one short of the edge so the x+1 and y+1 neighbours exist; overlapping
    // squares each count, so a uniform 3x3 area holds 4 squares and scores 12.
    for (int y = 0; y < height - 1; y++) {
      byte[] array2 = array[y];
      for (int x = 0; x < width - 1; x++) {
        byte value = array2[x];
        if (value == array2[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
          penalty++;
        }
      }
    }

    return BLOCK_WEIGHT * penalty;
  }

  static int finderPenalty(ByteMatrix matrix) {
    final byte[][] matrixBytes = matrix.getCells();
    final int width = matrix.getWidth();
    final int height = matrix.getHeight();
    int penalties = 0;

    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        byte[] array = matrixBytes[y];
        
        // Horizontal pattern
        if (x + 6 < width) {
          // Matches 1011101 starting at x, then needs the four cells before it or the four after
          // it to hold no 1. Ranges are clipped to the row, so at x = 0 the left range is empty
          // and counts as clear.
          if (array[x]     == 1 && 
              array[x + 1] == 0 && 
              array[x + 2] == 1 && 
              array[x + 3] == 1 && 
              array[x + 4] == 1 && 
              array[x + 5] == 0 && 
              array[x + 6] == 1 && 
              (isRangeClear(array, x - 4, x)
              || isRangeClear(array, x + 7, x + 11))) {
              penalties++;
          }
        }
        
        // Vertical pattern    
        if (y + 6 < height) {
          // Same test down column x from row y; the clear ranges are clipped to the matrix height.
          if (matrixBytes[y]    [x] == 1 && 
              matrixBytes[y + 1][x] == 0 && 
              matrixBytes[y + 2][x] == 1 && 
              matrixBytes[y + 3][x] == 1 && 
              matrixBytes[y + 4][x] == 1 && 
              matrixBytes[y + 5][x] == 0 && 
              matrixBytes[y + 6][x] == 1 && 
              (isColumnRangeClear(matrixBytes, x, y - 4, y)
              || isColumnRangeClear(matrixBytes, x, y + 7, y + 11))) {
              penalties++;
          }
        }
      }
    }

    return FINDER_WEIGHT * penalties;
  }

  private static boolean isRangeClear(byte[] array, int start, int end) {
    // Bounds are clipped to the array, with end exclusive, so a range fully outside it becomes
    // empty and reports clear.
    start = Math.max(start, 0);
    end = Math.min(end, array.length);
    for (int index = start; index < end; index++) {
      // Only the value 1 breaks clearness; 0 or any other byte passes.
      if (array[index] == 1) {
        return false;
      }
    }
    return true;
  }

  private static boolean isColumnRangeClear(byte[][] array, int column, int start, int end) {
    start = Math.max(start, 0);
    end = Math.min(end, array.length);
    for (int index = start; index < end; index++) {
      if (array[index][column] == 1) {
        return false;
      }
    }
    return true;
  }

  static int balancePenalty(ByteMatrix matrix) {
    byte[][] array = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int count = 0;

    for (int y = 0; y < height; y++) {
      byte[] array2 = array[y];
      for (int x = 0; x < width; x++) {
        if (array2[x] == 1) {
          count++;
        }
      }
    }
    // An empty matrix makes allCount 0, and the division below then throws ArithmeticException.
    int allCount = matrix.getHeight() * matrix.getWidth();
    // |2 * ones - total| * 10 / total is twenty times the distance from half, truncated, so each
    // step is 5 percent. With 100 cells and 60 ones: |120 - 100| * 10 / 100 = 2, giving 20; with
    // 54 ones the result is 0.
    int percentage = Math.abs((count << 1) - allCount) * 10 / allCount;
    return percentage * BALANCE_WEIGHT;
  }

  /**
   * The mask applies when the pattern's formula gives 0. For pattern 2, x = 3 gives 0 and true,
   * while x = 4 gives false. For pattern 5 with x * y = 2, the sum is 0 + 2 and the result is
   * false.
   */
  static boolean isMaskBitSet(int pattern, int x, int y) {
    int bit;
    switch (pattern) {
      case 0:
        bit = (y + x) & 1;
        break;
      case 1:
        bit = (y) & 1;
        break;
      case 2:
        bit = x % 3;
        break;
      case 3:
        bit = (y + x) % 3;
        break;
      case 4:
        bit = (y / 2 + x / 3) & 1;
        break;
      case 5:
        int temp = y * x;
        bit = (temp & 1) + (temp % 3);
        break;
      case 6:
        int temp2 = y * x;
        bit = ((temp2 & 1) + (temp2 % 3)) & 1;
        break;            
      case 7:
        bit = ((y * x) % 3 + ((y + x) & 1)) & 1;
        break;
      default:
        // Any pattern outside 0 to 7 is rejected here.
        throw new IllegalArgumentException("Invalid mask pattern: " + pattern);
    }
    return bit == 0;
  }

  /**
   * For rows, a is the number of lines and b is the line length; for columns the two swap, and the
   * cell lookup swaps its indices to match.
   */
  private static int runPenalty(ByteMatrix matrix, boolean isHorizontal) {
    int a = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int b = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] cells = matrix.getCells();
    int penalty = 0;

    for (int i = 0; i < a; i++) {
      int numSameBitCells = 0;
      // With -1 as the starting value the first cell always yields a run of length 1, whether it
      // differs or matches.
      byte prevBit = -1;
      for (int j = 0; j < b; j++) {
        byte bit = isHorizontal ? cells[i][j] : cells[j][i];
        if (bit == prevBit) {
          numSameBitCells++;
        } else {
          if (numSameBitCells >= 5) {
            // A run scores 3 at length 5, plus 1 for each extra cell, so a run of 7 adds 5.
            penalty += CONSECUTIVE_WEIGHT + (numSameBitCells - 5);
          }
          numSameBitCells = 1;
          prevBit = bit;
        }
      }
      // A run that reaches the end of the line is scored here, since no differing cell follows to
      // close it.
      if (numSameBitCells >= 5) {
        penalty += CONSECUTIVE_WEIGHT + (numSameBitCells - 5);
      }
    }

    return penalty;
  }
}
