// Calls the library parts as an outside caller would. Run from the repository root after a build:
//   jshell --class-path "target/client-1.0.jar" example/LibraryExample.jsh
import unnamed.*;

// A camera path stepped to its end with two easings (0 linear, 6 quad in-out)
for (int easing : new int[] {0, 6}) {
    LinearCameraPath path = new LinearCameraPath(0, 0, 0, 1000, 500, -200, 4, easing);
    StringBuilder xs = new StringBuilder();
    for (int step = 0; step <= 4; step++, path.advance()) xs.append(path.getCameraX()).append(' ');
    System.out.println("easing " + easing + " x: " + xs + "end (" + path.getCameraX() + ", " + path.getCameraY() + ", " + path.getCameraZ() + ")");
}

// An arc through three points (start, end, middle)
ArcCameraPath arc = new ArcCameraPath(100, 0, 0, -100, 0, 50, 0, 100, 2, 0);
for (int step = 0; step <= 2; step++, arc.advance()) System.out.println("arc step " + step + ": x " + arc.getCameraX() + " z " + arc.getCameraZ() + " y " + arc.getCameraY());

// A grid stamped (zero pixels transparent) and flattened
Sprite sprite = new Sprite(2, 2);
sprite.pixels = new int[] {0, 7, 7, 0};
int[][] canvas = new int[3][3];
GridOps.INSTANCE.fillRect(canvas, 1, 0, 0, 3, 3);
GridOps.INSTANCE.stamp(canvas, sprite, 1, 1, true);
System.out.println("grid: " + java.util.Arrays.toString(GridOps.INSTANCE.flatten(canvas)));
System.out.println("29% of 100: " + GridOps.INSTANCE.percentOf(100, 29));

// Two positions added
System.out.println(new Position(1, 2, 3).plus(new Position(10, 20, 30)));

// A TypeEnum looked up by index, in range and out of range (falls back to TYPE_0)
System.out.println("fromIndex(5): ordinal " + TypeEnum.fromIndex(5).rsOrdinal() + ", fromIndex(99): ordinal " + TypeEnum.fromIndex(99).rsOrdinal());
/exit
