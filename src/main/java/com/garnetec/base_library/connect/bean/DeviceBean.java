/*
 * Holds what the app knows about one connected Bluetooth device and derives its command byte
 * arrays, its product type and its list of play modes from that data. Callers first store the raw
 * values through setDeviceName, setManufacturer, setProductVer, setProductCode, setFunctionCode
 * and setDevice. They then call initBeYourLoverProductType or initSVAKOMProductType, which read
 * those fields plus static flags on BaseApplication. Each init method clears and refills the
 * shared playBeans and stopAllByteList lists and sets its product type. The getters hand out the
 * same arrays and lists this object keeps, so anything a caller changes in them is seen by every
 * later reader.
 */
package com.garnetec.base_library.connect.bean;

import android.bluetooth.BluetoothDevice;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.connect.tools.SystemTools;
import com.garnetec.base_library.home.PlayBean;

import java.util.ArrayList;

public class DeviceBean {

    /**
     * Stays 0 unless initSVAKOMProductType takes the 2.0 branch with productCode 11, which sets it
     * to 1. Nothing here sets it back, so a later re-init for another product still reports 1.
     */
    private int OTA_Mode;

    /**
     * 设备的唯一编号
     */
    private String uniqueEncoding;
    /**
     * Written together by setFunctionCode, one bit each. They are public, so other code may also
     * write them directly, and the 0xf7 branch of initBeYourLoverProductType overrides hasHeat
     * from the Bluetooth name. Both init methods read these flags, so set them before calling
     * either one.
     */
    public boolean hasHeat, hasNewElectric, hasStretch, hasSuck, hasBeat;
    private String deviceName;
    /**
     * manufacturer is read by setProductVer, so call setManufacturer before setProductVer when the
     * version-dependent arrays must reflect it.
     */
    private int manufacturer, productCode;
    /**
     * Only read inside initBeYourLoverProductType, for the name check in the 0xf7 branch; a null
     * device skips that check.
     */
    private BluetoothDevice device;

    /**
     * Starts at 1.0, so a bean whose version is never set takes the 1.0 branches of both init
     * methods; in initSVAKOMProductType that is the only version with per-code matching besides
     * 2.0.
     */
    private ProductVerEnum productVer = ProductVerEnum.PRODUCT_VER_1_0;
    private float firmwareVersion;

    /**
     * Command arrays handed out as-is by their getters, so callers share them with this object;
     * setProductVer and the TL278B branches swap in new arrays rather than editing the old ones.
     */
    private byte[] stopScaleBytes = new byte[]{}, startScaleBytes = new byte[]{};
    private byte[] stopModeBytes = new byte[]{};
    private byte[] openLightBytes = new byte[]{}, closeLightBytes = new byte[]{};
    /**
     * Holds two bytes by default. Only setProductVer with 2.0 and the name-matched branches of the
     * two init methods replace it; setting any other version later does not restore it.
     */
    private byte[] readBatteryBytes = new byte[]{(byte) 0x55, (byte) 0x00};
    /**
     * Final and returned directly by getStopAllByteList, so a reference taken earlier sees each
     * clear-and-refill done by the init methods. The order of entries is set by the branch that
     * matched.
     */
    private final ArrayList<byte[]> stopAllByteList = new ArrayList<>();
    /**
     * Rebuilt by the init methods in display order; some branches insert at fixed indexes, so
     * where an entry lands depends on which beans were added before it.
     */
    private final ArrayList<PlayBean> playBeans = new ArrayList<>();

    /**
     * Two independent battery values with their own setters; nothing in this class converts one
     * into the other or picks between them.
     */
    private int battery, battery_v2;
    private boolean isV2_Connect;

    /**
     * Each type is written only by its own init method and is not cleared at the start of that
     * method. If no branch matches, the value from an earlier call, or null, remains.
     */
    private SVAKOMProductType svakomProductType;
    private BeYourLoverProductType beYourLoverProductType;

    public void setUniqueEncoding(String uniqueEncoding) {
        this.uniqueEncoding = uniqueEncoding;
    }

    public String getUniqueEncoding() {
        return uniqueEncoding;
    }

    public int getOTA_Mode() {
        return OTA_Mode;
    }

    public void setBattery_v2(int battery_v2) {
        this.battery_v2 = battery_v2;
    }

    public int getBattery_v2() {
        return battery_v2;
    }

    public boolean isV2_Connect() {
        return isV2_Connect;
    }

    public void setV2_Connect(boolean v2_Connect) {
        isV2_Connect = v2_Connect;
    }

    public BeYourLoverProductType getBeYourLoverProductType() {
        return beYourLoverProductType;
    }

    public SVAKOMProductType getSvakomProductType() {
        return svakomProductType;
    }

    public void setFirmwareVersion(float firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public float getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Stores the version and, for 2.0, 0.6 and 0.3, swaps in fresh command arrays. Any array
     * reference handed out before this call keeps its old contents.
     */
    public void setProductVer(ProductVerEnum productVer) {
        this.productVer = productVer;
        // 2.0 replaces all six arrays, including readBatteryBytes; the 0.6/0.3 case below replaces
        // only the three scale and mode arrays. Versions not tested here keep whatever arrays are
        // currently set.
        if (productVer == ProductVerEnum.PRODUCT_VER_2_0) {
            startScaleBytes = new byte[]{};
            stopScaleBytes = new byte[]{};
            stopModeBytes = new byte[]{};
            readBatteryBytes = new byte[]{};
            openLightBytes = new byte[]{};
            closeLightBytes = new byte[]{};
        } else if (productVer == ProductVerEnum.PRODUCT_VER_0_6 || productVer == ProductVerEnum.PRODUCT_VER_0_3) {
            startScaleBytes = new byte[]{};
            stopScaleBytes = new byte[]{};
            stopModeBytes = new byte[]{};
        } else if (productVer == ProductVerEnum.PRODUCT_VER_1_0) {
            if (manufacturer == 38) {
                stopScaleBytes = new byte[]{};
            } else {
                stopScaleBytes = new byte[]{};
            }
        }
    }

    public ProductVerEnum getProductVer() {
        return productVer;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    /**
     * Decodes a capability bitmask into the five public flags, overwriting all of them on each
     * call. Bit 2 and bits above 5 are not read. Example: 0x2A (binary 101010) gives
     * hasNewElectric false, hasHeat true, hasBeat true, hasStretch false, hasSuck true.
     */
    public void setFunctionCode(int functionCode) {
        hasNewElectric = (functionCode & 0x01) == 1;
        // In Java, >> binds tighter than &, so this reads as (functionCode >> 1) & 1, which is bit
        // 1 alone; 0x2A >> 1 is 21, and 21 & 1 is 1.
        hasHeat = (functionCode >> 1 & 0x01) == 1;
        hasBeat = (functionCode >> 3 & 0x01) == 1;
        // Bit 4: 0x2A >> 4 is 2, and 2 & 1 is 0, so hasStretch is false for that example.
        hasStretch = (functionCode >> 4 & 0x01) == 1;
        hasSuck = (functionCode >> 5 & 0x01) == 1;
    }

    public byte[] getOpenLightBytes() {
        return openLightBytes;
    }

    public byte[] getCloseLightBytes() {
        return closeLightBytes;
    }

    public ArrayList<byte[]> getStopAllByteList() {
        return stopAllByteList;
    }

    public byte[] getStopModeBytes() {
        return stopModeBytes;
    }

    public byte[] getStopScaleBytes() {
        return stopScaleBytes;
    }

    /**
     * Writes mode into byte 5 of the stored array and returns that same array. Repeated calls
     * therefore change one shared buffer, and a caller still holding an earlier result sees the
     * new mode. Arrays of length 5 or less are returned untouched.
     */
    public byte[] getStartScaleBytes(int mode) {
        // The cast keeps only the low 8 bits of mode: 3 stays 3, while 300 becomes 44 because 300
        // is 256 + 44.
        if (startScaleBytes.length > 5) startScaleBytes[5] = (byte) mode;
        return startScaleBytes;
    }

    public byte[] getReadBatteryBytes() {
        return readBatteryBytes;
    }

    public ArrayList<PlayBean> getPlayBeans() {
        return playBeans;
    }

    /**
     * Chooses beYourLoverProductType and rebuilds both lists from deviceName, productVer,
     * productCode, the capability flags, device and the static BaseApplication.isBeYourLoverMode
     * and isLiWuMaoMode. Those flags are read only at call time, so call this again after any of
     * them changes.
     */
    public void initBeYourLoverProductType() {
        // Clearing first makes a repeat call rebuild the lists instead of appending to them;
        // without this, each call would add another full set of beans and stop entries.
        stopAllByteList.clear();
        playBeans.clear();
        // A name match wins over version and product code, and the early return skips everything
        // below. The readBatteryBytes replacement made here persists past later version changes
        // other than 2.0.
        if (deviceName != null && deviceName.equalsIgnoreCase("")) {
            beYourLoverProductType = BeYourLoverProductType.SUCK;
            readBatteryBytes = new byte[]{};
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getRemoteBean());
            stopAllByteList.add(new byte[]{});
            stopAllByteList.add(new byte[]{});
            return;
        }

        // For 2.0 the shared bean list is built first and the product-code branches then adjust
        // it. A code matched by none of them leaves the type from an earlier call and no stop
        // entries.
        if (productVer == ProductVerEnum.PRODUCT_VER_2_0) {
            playBeans.add(PlayBean.getFreeBean());
            playBeans.add(PlayBean.getAutoBean());
            // Custom appears here only if isBeYourLoverMode is set when this runs, which shifts
            // every later index by one.
            if (BaseApplication.isBeYourLoverMode) {
                playBeans.add(PlayBean.getCustomBean());
            }
            playBeans.add(PlayBean.getMusicBean());
            playBeans.add(PlayBean.getSoundBean());
            playBeans.add(PlayBean.getRemoteBean());

            // Index 2 is just after Auto. With isBeYourLoverMode off the list is Free, Auto,
            // Music, Sound, Remote; inserting gives Free, Auto, Custom, Music, Sound, Remote.
            if (productCode == 26) {
                beYourLoverProductType = BeYourLoverProductType.CX492B;
                if (BaseApplication.isLiWuMaoMode) {
                    playBeans.add(2, PlayBean.getCustomBean());
                }
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 15) {
                beYourLoverProductType = BeYourLoverProductType.VX586BV2;
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 50) {
                beYourLoverProductType = BeYourLoverProductType.SA251B_S;
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 51) {
                beYourLoverProductType = BeYourLoverProductType.SA251B_V;
                if (BaseApplication.isLiWuMaoMode) {
                    playBeans.add(2, PlayBean.getCustomBean());
                }
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 58) {
                beYourLoverProductType = BeYourLoverProductType.CA594B;
                if (BaseApplication.isLiWuMaoMode) {
                    playBeans.add(2, PlayBean.getCustomBean());
                }
                // Index 4 counts the optional Custom insert above. With isLiWuMaoMode on and
                // isBeYourLoverMode off the result is Free, Auto, Custom, Music, Pressure, Sound,
                // Remote; with both off it is Free, Auto, Music, Sound, Pressure, Remote.
                playBeans.add(4, PlayBean.getPressureBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 62) {
                beYourLoverProductType = BeYourLoverProductType.VA617A_V;
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 63) {
                beYourLoverProductType = BeYourLoverProductType.VA617A_S;
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 65) {
                beYourLoverProductType = BeYourLoverProductType.MW35;
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 72) {
                beYourLoverProductType = BeYourLoverProductType.TX640A;
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 83) {
                beYourLoverProductType = BeYourLoverProductType.ST629B;
                // With isBeYourLoverMode off the list has 5 entries, so index 5 appends Rotate
                // after Remote. With it on there are 6 entries and Rotate goes just before Remote.
                playBeans.add(5, PlayBean.getRotateBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            }
        } else {
            // Branches below are tried in order and the first match wins. 0xf1 needs both suck and
            // beat; an 0xf1 device with beat but without suck falls to the next branch.
            if (productCode == 0xf1 && hasSuck && hasBeat) {
                beYourLoverProductType = BeYourLoverProductType.VX603A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (BaseApplication.isBeYourLoverMode) {
                    playBeans.add(PlayBean.getCustomBean());
                }
                if (hasHeat) {
                    playBeans.add(PlayBean.getHeatBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (hasBeat) {
                beYourLoverProductType = BeYourLoverProductType.AU11;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                // AU11 always lists Custom, unlike VX603A, ZWSUCK, SYF05A and TW05A, which list it
                // only in isBeYourLoverMode.
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfe && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.ZWSUCK;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (BaseApplication.isBeYourLoverMode) {
                    playBeans.add(PlayBean.getCustomBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfd) {
                beYourLoverProductType = BeYourLoverProductType.SYF05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (BaseApplication.isBeYourLoverMode) {
                    playBeans.add(PlayBean.getCustomBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
            } else if ((productCode == 0xfc || productCode == 0xfa) && hasStretch) {//SP05A
                if (deviceName != null && deviceName.contentEquals("")) {
                    beYourLoverProductType = BeYourLoverProductType.MF414A;
                } else {
                    beYourLoverProductType = BeYourLoverProductType.SP05A;
                }
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xfb && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.TW05A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                if (BaseApplication.isBeYourLoverMode) {
                    playBeans.add(PlayBean.getCustomBean());
                }
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf7 && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.ZW156;
                // The Bluetooth name can change a flag set by setFunctionCode: one match forces
                // hasHeat off, another forces it on and switches the type to SX218A. A null device
                // or name leaves both as they were.
                if (device != null) {
                    String name = device.getName();
                    if (name != null && name.contentEquals("")) {
                        hasHeat = false;
                    } else if (name != null && (name.contentEquals("") || name.contentEquals(""))) {
                        hasHeat = true;
                        beYourLoverProductType = BeYourLoverProductType.SX218A;
                    }
                }
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf4) {
                beYourLoverProductType = BeYourLoverProductType.SC015A;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else if (productCode == 0xf0 && hasStretch && hasSuck) {
                beYourLoverProductType = BeYourLoverProductType.TL278B;
                // From here on getStopScaleBytes returns this new array, for both scale stops and
                // any later init call.
                stopScaleBytes = new byte[]{};
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            } else {
                if (hasHeat) {
                    beYourLoverProductType = BeYourLoverProductType.AutoHeat;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                } else {
                    beYourLoverProductType = BeYourLoverProductType.AUTO;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                }
            }
        }
    }

    /**
     * Chooses svakomProductType and rebuilds both lists. It reads the same fields as
     * initBeYourLoverProductType, plus SystemTools.isZh for the Kegel bean, and it captures the
     * current stopScaleBytes, so setProductVer must run first.
     */
    public void initSVAKOMProductType() {
        stopAllByteList.clear();
        playBeans.clear();

        // The two name checks run in order, and a match returns before any capability or version
        // logic. The first gives two stop entries and the second one, and both replace
        // readBatteryBytes.
        if (deviceName != null && deviceName.equalsIgnoreCase("")) {
            svakomProductType = SVAKOMProductType.SUCK;
            readBatteryBytes = new byte[]{};
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getCustomBean());
            playBeans.add(PlayBean.getRemoteBean());
            stopAllByteList.add(new byte[]{});
            stopAllByteList.add(new byte[]{});
            return;
        } else if (deviceName != null && deviceName.equalsIgnoreCase("")) {
            svakomProductType = SVAKOMProductType.ALEX_NEO;
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getCustomBean());
            playBeans.add(PlayBean.getRemoteBean());
            readBatteryBytes = new byte[]{};
            stopAllByteList.add(new byte[]{});
            return;
        }

        // Stores the array reference held right now as the first stop entry on every non-name
        // path. Later reassignment of stopScaleBytes does not change this entry; only the SC015A
        // branch with heat puts something in front of it.
        stopAllByteList.add(getStopScaleBytes());
        // The electric bit is checked before version or code, so any device with bit 0 set becomes
        // Electric, whatever its productCode. Its list never includes the Heat bean.
        if (hasNewElectric) {
            svakomProductType = SVAKOMProductType.Electric;
            playBeans.add(PlayBean.getFreeBean());
            playBeans.add(PlayBean.getAutoBean());
            playBeans.add(PlayBean.getCustomBean());
            playBeans.add(PlayBean.getMusicBean());
            playBeans.add(PlayBean.getSoundBean());
            // The Kegel bean is added only when SystemTools.isZh returns true for the application
            // instance, so the bean count can differ between runs on the same device.
            if (SystemTools.isZh(BaseApplication.getInstance())) {
                playBeans.add(PlayBean.getKegelBean());
            }
            playBeans.add(PlayBean.getRemoteBean());
            stopAllByteList.add(new byte[]{});
            stopAllByteList.add(new byte[]{});
        } else {
            // Only 1.0 gets per-code matching here. Versions such as 0.6 or 0.3 skip to the final
            // else and become AUTO.
            if (productVer == ProductVerEnum.PRODUCT_VER_1_0) {
                // Checked before the beat-only branch. For example, code 0xf1 with beat but no
                // suck fails here and becomes AU11 below.
                if (productCode == 0xf1 && hasSuck && hasBeat) {
                    svakomProductType = SVAKOMProductType.HA252A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (hasBeat) {
                    svakomProductType = SVAKOMProductType.AU11;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0x0c) {
                    svakomProductType = SVAKOMProductType.S70B;
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xfe && hasSuck) {
                    svakomProductType = SVAKOMProductType.ZWSUCK;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xfd) {
                    svakomProductType = SVAKOMProductType.SYF05A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xfc && hasStretch) {
                    svakomProductType = SVAKOMProductType.SP05A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xfb && hasSuck) {
                    svakomProductType = SVAKOMProductType.TW05A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xf8 && hasStretch) {
                    svakomProductType = SVAKOMProductType.ALEX_NEO_2;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xf9 && hasStretch && hasHeat) {
                    svakomProductType = SVAKOMProductType.HANNES_NEO;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xf7 && hasSuck) {
                    svakomProductType = SVAKOMProductType.ZW156;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    // With heat, a fourth stop entry is appended after the stop-scale entry and
                    // the two above.
                    if (hasHeat) stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xf4) {
                    svakomProductType = SVAKOMProductType.SC015A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    // Inserting at 0 puts this entry ahead of the stop-scale entry added earlier.
                    // With heat the list is heat entry, stop-scale entry, then the next two, 4 in
                    // all; without heat it has 3.
                    if (hasHeat) stopAllByteList.add(0, new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xfa && hasStretch) {
                    svakomProductType = SVAKOMProductType.SP05A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xee) {
                    svakomProductType = SVAKOMProductType.SA296A;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xed && hasStretch) {
                    svakomProductType = SVAKOMProductType.MoraNeo;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xec && hasStretch) {
                    svakomProductType = SVAKOMProductType.TrystaNeo;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 0xf0 && hasStretch && hasSuck) {
                    svakomProductType = SVAKOMProductType.TL278B;
                    // The stop-scale entry already at index 0 still refers to the array captured
                    // earlier; only getStopScaleBytes callers see this new one.
                    stopScaleBytes = new byte[]{};
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    playBeans.add(PlayBean.getMusicBean());
                    // Here Heat comes after Music, while the other 1.0 branches put it before
                    // Music, so index-based lookups into playBeans differ for TL278B.
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else {
                    svakomProductType = SVAKOMProductType.AUTO;
                    playBeans.add(PlayBean.getFreeBean());
                    playBeans.add(PlayBean.getAutoBean());
                    playBeans.add(PlayBean.getCustomBean());
                    if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                    playBeans.add(PlayBean.getMusicBean());
                    playBeans.add(PlayBean.getSoundBean());
                    if (SystemTools.isZh(BaseApplication.getInstance())) {
                        playBeans.add(PlayBean.getKegelBean());
                    }
                    playBeans.add(PlayBean.getRemoteBean());
                    stopAllByteList.add(new byte[]{});
                }
            } else if (productVer == ProductVerEnum.PRODUCT_VER_2_0) {
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());

                // Codes 1 and 2 map to the same type and the same two stop entries.
                if (productCode == 1 || productCode == 2) {
                    svakomProductType = SVAKOMProductType.SamNeo2;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 3) {
                    svakomProductType = SVAKOMProductType.S70BV2;
                    // Index 3 puts Heat between Custom and Music: Free, Auto, Custom, Heat, Music,
                    // Sound, then Kegel if present, then Remote.
                    if (hasHeat) playBeans.add(3, PlayBean.getHeatBean());
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 5) {
                    svakomProductType = SVAKOMProductType.SA512A;
                    if (hasHeat) playBeans.add(3, PlayBean.getHeatBean());
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 9) {
                    svakomProductType = SVAKOMProductType.SA373B;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 16) {
                    svakomProductType = SVAKOMProductType.SA297A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 17) {
                    svakomProductType = SVAKOMProductType.SG574A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 18) {
                    svakomProductType = SVAKOMProductType.SCB02A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 10) {
                    svakomProductType = SVAKOMProductType.HX126A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 7) {
                    svakomProductType = SVAKOMProductType.SA299AV2;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 11) {
                    svakomProductType = SVAKOMProductType.SPM03EV2;
                    // The only place OTA_Mode changes; every other product leaves it at its
                    // current value.
                    OTA_Mode = 1;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 8) {
                    svakomProductType = SVAKOMProductType.S94P;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 14) {
                    svakomProductType = SVAKOMProductType.S63G;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 21) {
                    svakomProductType = SVAKOMProductType.SX618A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 22) {
                    svakomProductType = SVAKOMProductType.SC511B;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 24) {
                    svakomProductType = SVAKOMProductType.ST418A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 25) {
                    svakomProductType = SVAKOMProductType.SA299C;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 29) {
                    svakomProductType = SVAKOMProductType.SX626A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 28) {
                    svakomProductType = SVAKOMProductType.SX571A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 19) {
                    svakomProductType = SVAKOMProductType.SCB02P;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 27) {
                    svakomProductType = SVAKOMProductType.HA252AV2;
                    // Same Heat insertion at index 3 as S70BV2 and SA512A; the other 2.0 codes
                    // never list Heat.
                    if (hasHeat) playBeans.add(3, PlayBean.getHeatBean());
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 45) {
                    svakomProductType = SVAKOMProductType.STN01A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 46) {
                    svakomProductType = SVAKOMProductType.SC015AV2;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 48) {
                    svakomProductType = SVAKOMProductType.SC511A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 32) {
                    svakomProductType = SVAKOMProductType.ST129B;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 40) {
                    svakomProductType = SVAKOMProductType.SX139E;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 30) {
                    svakomProductType = SVAKOMProductType.HS141B;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 12) {
                    svakomProductType = SVAKOMProductType.HC352A_S;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 13) {
                    svakomProductType = SVAKOMProductType.HC352A_V;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 43) {
                    svakomProductType = SVAKOMProductType.SA251B;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 41) {
                    svakomProductType = SVAKOMProductType.SX176A_S;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 42) {
                    svakomProductType = SVAKOMProductType.SX176A_V;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 4) {
                    svakomProductType = SVAKOMProductType.SPY015A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 38) {
                    svakomProductType = SVAKOMProductType.SP570A_S;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 39) {
                    svakomProductType = SVAKOMProductType.SP570A_V;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 53) {
                    svakomProductType = SVAKOMProductType.ZX257A_V;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 54) {
                    svakomProductType = SVAKOMProductType.ZX257A_S;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 59) {
                    svakomProductType = SVAKOMProductType.SX589A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 57) {
                    svakomProductType = SVAKOMProductType.SX119B;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 64) {
                    svakomProductType = SVAKOMProductType.SA695A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 71) {
                    svakomProductType = SVAKOMProductType.SF566A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 70) {
                    svakomProductType = SVAKOMProductType.SA614A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 34) {
                    svakomProductType = SVAKOMProductType.SX532A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 75) {
                    svakomProductType = SVAKOMProductType.ST215D;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 76) {
                    svakomProductType = SVAKOMProductType.SA649A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 78) {
                    svakomProductType = SVAKOMProductType.SXG01A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 77) {
                    svakomProductType = SVAKOMProductType.SA253B;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 80) {
                    svakomProductType = SVAKOMProductType.SXM07A_S;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 81) {
                    svakomProductType = SVAKOMProductType.SXM07A_V;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 82) {
                    svakomProductType = SVAKOMProductType.SP479A;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 84) {
                    svakomProductType = SVAKOMProductType.ST730A;
                    stopAllByteList.add(new byte[]{});
                } else if (productCode == 86) {
                    svakomProductType = SVAKOMProductType.SX139F;
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                    stopAllByteList.add(new byte[]{});
                }
            } else {
                // Versions other than 1.0 and 2.0 are not split by code. They get AUTO, with Heat
                // only when hasHeat is set, and two stop entries after the stop-scale entry.
                svakomProductType = SVAKOMProductType.AUTO;
                playBeans.add(PlayBean.getFreeBean());
                playBeans.add(PlayBean.getAutoBean());
                playBeans.add(PlayBean.getCustomBean());
                if (hasHeat) playBeans.add(PlayBean.getHeatBean());
                playBeans.add(PlayBean.getMusicBean());
                playBeans.add(PlayBean.getSoundBean());
                if (SystemTools.isZh(BaseApplication.getInstance())) {
                    playBeans.add(PlayBean.getKegelBean());
                }
                playBeans.add(PlayBean.getRemoteBean());
                stopAllByteList.add(new byte[]{});
                stopAllByteList.add(new byte[]{});
            }
        }
    }

}
