// Stand-in for the scanner SDK's read options (com.eltevio.settings.readoption.ReadOption).
package com.eltevio.settings.readoption;

public class ReadOption {

    public ReadMode readMode = ReadMode.SINGLE;
    public int readTime = 0;                        // 0: read while the trigger is held
    // The main screen's multiple-read Reset restores these three
    public int maxUniqueRead = 20;
    public boolean decodeEndEnable = true;
    public boolean fastMultipleReadEnable = true;
    public CentralReading centralReading = CentralReading.DISABLE;
    public boolean triggerRepeatEnabled = false;
    public PositiveNegative positiveNegative = PositiveNegative.POSITIVE;
    public CameraIllumination cameraIllumination = CameraIllumination.ON;
    public boolean aimerEnabled = true;
    public String decodeCommand = "";
    public DataEditProgramming dataEditProgramming = new DataEditProgramming();

    public static class DataEditProgramming {
        public int index = 1;
        public String cutScript = "";
        public String pasteScript = "";
    }

    // ids index R.array.readMode
    public enum ReadMode {
        SINGLE(0), MULTIPLE(1), CONTINUOUS(2);

        private final int id;
        ReadMode(int id) { this.id = id; }
        public int getId() { return id; }
        public static ReadMode valueOf(int id) {
            for (ReadMode num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.centralReadArea; the app toggles between 0 and 2
    public enum CentralReading {
        DISABLE(0), REGULAR_AREA(2);

        private final int id;
        CentralReading(int id) { this.id = id; }
        public int getId() { return id; }
        public static CentralReading valueOf(int id) {
            for (CentralReading num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.positiveNegative (index 0 unused)
    public enum PositiveNegative {
        POSITIVE(1), NEGATIVE(2), BOTH(3);

        private final int id;
        PositiveNegative(int id) { this.id = id; }
        public int getId() { return id; }
        public static PositiveNegative valueOf(int id) {
            for (PositiveNegative num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }

    // ids index R.array.floodlight (index 0 unused); the app cycles 1, 2, 4
    public enum CameraIllumination {
        ON(1), OFF(2), LOW(3), ALTERNATING(4);

        private final int id;
        CameraIllumination(int id) { this.id = id; }
        public int getId() { return id; }
        public static CameraIllumination valueOf(int id) {
            for (CameraIllumination num : values()) if (num.id == id) return num;
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
