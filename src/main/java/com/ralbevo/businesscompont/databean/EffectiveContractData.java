/*
 * Holds a parsed response that describes a client's effective contracts. The top-level object
 * keeps one Data, which carries a list of EffectiveContract entries, session-type arrays and a few
 * flags; each contract may carry an array of SupplementContractRecords. JSON keys map to fields
 * through @SerializedName. Apart from getters and setters, two members compute a result:
 * EffectiveContract.isUnLimit checks productStatus against the two outer constants, and
 * Data.getAvailableSessionType returns a filtered copy of its array. The nested types are inner
 * (non-static) classes, so every instance belongs to an enclosing EffectiveContractData.
 */
package com.ralbevo.businesscompont.databean;

import com.google.gson.annotations.SerializedName;
import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The two PRODUCT_STATUS constants are the only logic at this level, and
 * EffectiveContract.isUnLimit reads them. The data field starts null and stays null until setData
 * is called, so callers must check getData before walking into the contract list.
 */
public class EffectiveContractData extends Entry {

    /** 不限次卡. */
    public static final int PRODUCT_STATUS_UNLIMIT = 3;

    /** 终身不限次卡. */
    public static final int PRODUCT_STATUS_UNLIMIT_FOR_LIFE = 4;

    /**
     * Data
     */
    private Data data;

    /**
     * Stores the reference as given, with no copy and no null check; passing null clears the
     * payload.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the same Data instance that was stored, so changes made through it are visible to
     * every holder of this object.
     */
    public Data getData() {
        return this.data;
    }


    /**
     * Declared without static, so code that builds one by hand needs an enclosing instance, e.g.
     * outer.new SupplementContractRecords(); the same holds for EffectiveContract and Data.
     */
    public class SupplementContractRecords extends Entry {
        /**
         * TypeSn
         */
        @SerializedName(value = "typeSn")
        private int typeSn;
        /**
         * Valid
         */
        @SerializedName(value = "valid")
        private boolean valid;
        /**
         * Sn
         */
        @SerializedName(value = "sn")
        private int sn;
        /**
         * CreateTime
         */
        @SerializedName(value = "createTime")
        private String createTime;

        public void setTypeSn(int typeSn) {
            this.typeSn = typeSn;
        }

        public int getTypeSn() {
            return this.typeSn;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        /**
         * The boolean getter follows the getX pattern rather than isX, and callers use getValid();
         * renaming it would break them.
         */
        public boolean getValid() {
            return this.valid;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }

        public int getSn() {
            return this.sn;
        }

        /**
         * createTime is kept as the raw string from the payload, and nothing here parses or checks
         * its format.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTime() {
            return this.createTime;
        }

    }


    /**
     * One contract entry. Session counters are doubles, so fractional values such as 2.5 survive
     * parsing, while identifiers and type codes are ints. Only isUnLimit derives anything; every
     * other member passes its field through unchanged.
     */
    public class EffectiveContract extends Entry {
        /**
         * ClientSn
         */
        @SerializedName(value = "clientSn")
        private int clientSn;
        /**
         * ContractSn
         */
        @SerializedName(value = "contractSn")
        private int contractSn;
        /**
         * SupplementContractSn
         */
        @SerializedName(value = "supplementContractSn")
        private int supplementContractSn;
        /**
         * FutureBookingSessions
         */
        @SerializedName(value = "futureBookingSessions")
        private double futureBookingSessions;
        /**
         * IsNewbie
         */
        @SerializedName(value = "IsNewbie")
        private boolean IsNewbie;

        /**
         * ProductStatus
         */
        @SerializedName(value = "productStatus")
        private int productStatus;
        /**
         * RefundBookingSessions
         */
        @SerializedName(value = "refundBookingSessions")
        private double refundBookingSessions;
        /**
         * IsOneOnOneContract
         */
        @SerializedName(value = "isOneOnOneContract")
        private boolean isOneOnOneContract;
        /**
         * PowerSession
         */
        @SerializedName(value = "powerSession")
        private boolean powerSession;
        /**
         * AbsentBookingSessions
         */
        @SerializedName(value = "absentBookingSessions")
        private double absentBookingSessions;
        /**
         * FirstBookingTime
         */
        @SerializedName(value = "FirstBookingTime")
        private String FirstBookingTime;
        /**
         * ContractTotalSessions
         */
        @SerializedName(value = "contractTotalSessions")
        private double contractTotalSessions;
        /**
         * ServiceStartDate
         */
        @SerializedName(value = "serviceStartDate")
        private long serviceStartDate;
        /**
         * VideoUsedSessions
         */
        @SerializedName(value = "videoUsedSessions")
        private double videoUsedSessions;
        /**
         * SupplementContractRecords
         */
        @SerializedName(value = "supplementContractRecords")
        private SupplementContractRecords[] supplementContractRecords;
        /**
         * ProductNameEn
         */
        @SerializedName(value = "productNameEn")
        private String productNameEn;
        /**
         * ProductNameLocal
         */
        @SerializedName(value = "productNameLocal")
        private String productNameLocal;
        /**
         * ServiceEndDate
         */
        @SerializedName(value = "serviceEndDate")
        private long serviceEndDate;
        /**
         * Sessions
         */
        @SerializedName(value = "sessions")
        private double sessions;
        /**
         * PastBookingSessions
         */
        @SerializedName(value = "pastBookingSessions")
        private double pastBookingSessions;
        /**
         * ProductName
         */
        @SerializedName(value = "productName")
        private String productName;
        /**
         * PaymentType
         */
        @SerializedName(value = "paymentType")
        private int paymentType;
        /**
         * AvailableSessions
         */
        @SerializedName(value = "availableSessions")
        private double availableSessions;
        /**
         * LateBookingSessions
         */
        @SerializedName(value = "lateBookingSessions")
        private double lateBookingSessions;
        /**
         * SessionBonus
         */
        @SerializedName(value = "sessionBonus")
        private double sessionBonus;
        /**
         * PastLobbyBookingSessions
         */
        @SerializedName(value = "pastLobbyBookingSessions")
        private double pastLobbyBookingSessions;
        /**
         * ProductSn
         */
        @SerializedName(value = "productSn")
        private int productSn;
        /**
         * ProductType
         */
        @SerializedName(value = "productType")
        private int productType;
        /**
         * PastOneOnOneBookingSessions
         */
        @SerializedName(value = "pastOneOnOneBookingSessions")
        private double pastOneOnOneBookingSessions;
        /**
         * IsInService
         */
        @SerializedName(value = "isInService")
        private boolean isInService;
        /**
         * availableSessionType
         */
        @SerializedName(value = "availableSessionType")
        private int[] availableSessionType;


        /**
         * Returns the raw array with no filtering, unlike Data.getAvailableSessionType, which
         * drops the value 96. Code that switches between the two can see different contents for
         * the same payload.
         */
        public int[] getAvailableSessionType() {
            return availableSessionType;
        }

        public void setAvailableSessionType(int[] availableSessionType) {
            this.availableSessionType = availableSessionType;
        }

        public void setClientSn(int clientSn) {
            this.clientSn = clientSn;
        }

        public int getClientSn() {
            return this.clientSn;
        }

        public void setContractSn(int contractSn) {
            this.contractSn = contractSn;
        }

        public int getContractSn() {
            return this.contractSn;
        }

        public void setSupplementContractSn(int supplementContractSn) {
            this.supplementContractSn = supplementContractSn;
        }

        public int getSupplementContractSn() {
            return this.supplementContractSn;
        }

        public void setFutureBookingSessions(double futureBookingSessions) {
            this.futureBookingSessions = futureBookingSessions;
        }

        public double getFutureBookingSessions() {
            return this.futureBookingSessions;
        }

        /**
         * The JSON key for this field is "IsNewbie" with a capital I, unlike most keys here, and
         * it must match exactly for the value to be filled.
         */
        public void setIsNewbie(boolean IsNewbie) {
            this.IsNewbie = IsNewbie;
        }

        public boolean getIsNewbie() {
            return this.IsNewbie;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public int getProductStatus() {
            return this.productStatus;
        }

        public void setRefundBookingSessions(double refundBookingSessions) {
            this.refundBookingSessions = refundBookingSessions;
        }

        public double getRefundBookingSessions() {
            return this.refundBookingSessions;
        }

        public void setIsOneOnOneContract(boolean isOneOnOneContract) {
            this.isOneOnOneContract = isOneOnOneContract;
        }

        public boolean getIsOneOnOneContract() {
            return this.isOneOnOneContract;
        }

        public void setPowerSession(boolean powerSession) {
            this.powerSession = powerSession;
        }

        public boolean getPowerSession() {
            return this.powerSession;
        }

        public void setAbsentBookingSessions(double absentBookingSessions) {
            this.absentBookingSessions = absentBookingSessions;
        }

        public double getAbsentBookingSessions() {
            return this.absentBookingSessions;
        }

        /**
         * Bound to the key "FirstBookingTime" with a capital F, and the value is kept as an
         * unparsed string.
         */
        public void setFirstBookingTime(String FirstBookingTime) {
            this.FirstBookingTime = FirstBookingTime;
        }

        public String getFirstBookingTime() {
            return this.FirstBookingTime;
        }

        public void setContractTotalSessions(double contractTotalSessions) {
            this.contractTotalSessions = contractTotalSessions;
        }

        public double getContractTotalSessions() {
            return this.contractTotalSessions;
        }

        /**
         * The start and end dates are plain longs, and nothing in this class converts them or
         * checks that start comes before end.
         */
        public void setServiceStartDate(long serviceStartDate) {
            this.serviceStartDate = serviceStartDate;
        }

        public long getServiceStartDate() {
            return this.serviceStartDate;
        }

        public void setVideoUsedSessions(double videoUsedSessions) {
            this.videoUsedSessions = videoUsedSessions;
        }

        public double getVideoUsedSessions() {
            return this.videoUsedSessions;
        }

        /**
         * Stores the caller's array reference, and the getter returns that same array, so writing
         * into the returned array changes this contract's records.
         */
        public void setSupplementContractRecords(SupplementContractRecords[] supplementContractRecords) {
            this.supplementContractRecords = supplementContractRecords;
        }

        public SupplementContractRecords[] getSupplementContractRecords() {
            return this.supplementContractRecords;
        }

        public void setProductNameEn(String productNameEn) {
            this.productNameEn = productNameEn;
        }

        public String getProductNameEn() {
            return this.productNameEn;
        }

        public void setProductNameLocal(String productNameLocal) {
            this.productNameLocal = productNameLocal;
        }

        public String getProductNameLocal() {
            return this.productNameLocal;
        }

        public void setServiceEndDate(long serviceEndDate) {
            this.serviceEndDate = serviceEndDate;
        }

        public long getServiceEndDate() {
            return this.serviceEndDate;
        }

        public void setSessions(double sessions) {
            this.sessions = sessions;
        }

        public double getSessions() {
            return this.sessions;
        }

        public void setPastBookingSessions(double pastBookingSessions) {
            this.pastBookingSessions = pastBookingSessions;
        }

        public double getPastBookingSessions() {
            return this.pastBookingSessions;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return this.productName;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }

        public int getPaymentType() {
            return this.paymentType;
        }

        /**
         * availableSessions is stored as sent and is not derived from total, past or future
         * counts; nothing here keeps those numbers consistent.
         */
        public void setAvailableSessions(double availableSessions) {
            this.availableSessions = availableSessions;
        }

        public double getAvailableSessions() {
            return this.availableSessions;
        }

        public void setLateBookingSessions(double lateBookingSessions) {
            this.lateBookingSessions = lateBookingSessions;
        }

        public double getLateBookingSessions() {
            return this.lateBookingSessions;
        }

        public void setSessionBonus(double sessionBonus) {
            this.sessionBonus = sessionBonus;
        }

        public double getSessionBonus() {
            return this.sessionBonus;
        }

        public void setPastLobbyBookingSessions(double pastLobbyBookingSessions) {
            this.pastLobbyBookingSessions = pastLobbyBookingSessions;
        }

        public double getPastLobbyBookingSessions() {
            return this.pastLobbyBookingSessions;
        }

        public void setProductSn(int productSn) {
            this.productSn = productSn;
        }

        public int getProductSn() {
            return this.productSn;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getProductType() {
            return this.productType;
        }

        public void setPastOneOnOneBookingSessions(double pastOneOnOneBookingSessions) {
            this.pastOneOnOneBookingSessions = pastOneOnOneBookingSessions;
        }

        public double getPastOneOnOneBookingSessions() {
            return this.pastOneOnOneBookingSessions;
        }

        public void setIsInService(boolean isInService) {
            this.isInService = isInService;
        }

        public boolean getIsInService() {
            return this.isInService;
        }

        /**
         * True only when productStatus equals 3 (PRODUCT_STATUS_UNLIMIT) or 4
         * (PRODUCT_STATUS_UNLIMIT_FOR_LIFE). For example, status 4 returns true and status 2
         * returns false. A contract that was never populated has status 0, so it reads as limited.
         */
        public boolean isUnLimit() {
            return PRODUCT_STATUS_UNLIMIT == getProductStatus()
                    || PRODUCT_STATUS_UNLIMIT_FOR_LIFE == getProductStatus();
        }
    }


    /**
     * The payload body: a contract list plus aggregate session-type arrays and flags. Most getters
     * return fields unchanged. getAvailableSessionType is the exception and rebuilds its result on
     * each call.
     */
    public class Data extends Entry {
        /**
         * FirstServiceStartDate
         */
        @SerializedName(value = "firstServiceStartDate")
        private long firstServiceStartDate;
        /**
         * HistoryContract
         */
        @SerializedName(value = "historyContract")
        private boolean historyContract;
        /**
         * EffectiveContract
         */
        @SerializedName(value = "effectiveContract")
        private List<EffectiveContract> effectiveContract;
        /**
         * AvailableSessionType
         */
        @SerializedName(value = "availableSessionType")
        private int[] availableSessionType;

        /**
         * 有效的合同类型，来描述有效的合同信息
         */
        @SerializedName(value = "effectiveSessionType")
        private int[] effectiveSessionType;

        /**
         * Starts at false, which is also Java's default for a boolean, so a payload that omits the
         * key reads as false.
         */
        @SerializedName(value = "powerSession")
        private boolean powerSession = false;

        public long getFirstServiceStartDate() {
            return firstServiceStartDate;
        }

        public void setFirstServiceStartDate(long firstServiceStartDate) {
            this.firstServiceStartDate = firstServiceStartDate;
        }

        /**
         * Stores the list reference directly, so later changes to the caller's list show through
         * getEffectiveContract.
         */
        public void setEffectiveContract(List<EffectiveContract> effectiveContract) {
            this.effectiveContract = effectiveContract;
        }

        public List<EffectiveContract> getEffectiveContract() {
            return this.effectiveContract;
        }

        /**
         * Stores the unfiltered array. Filtering happens only when the getter reads it, so the
         * stored field keeps any 96 entries.
         */
        public void setAvailableSessionType(int[] availableSessionType) {
            this.availableSessionType = availableSessionType;
        }

        // 可用合同类型，过滤掉类型 96；过滤后为空则返回 null
        public int[] getAvailableSessionType() {
            // temp starts as the stored array, so a null field falls through to the final return
            // and yields null with no log line.
            int[] temp = availableSessionType;
            // From here on, the stored array is only read and never modified; any non-null result
            // is a fresh array.
            if (availableSessionType != null) {
                List<Integer> types = new ArrayList<Integer>();
                for (int i = 0; i < availableSessionType.length; i++) {
                    // Skips every 96 while keeping the order of the other values. For example, {1,
                    // 96, 5, 96} leaves the list as [1, 5].
                    if (temp[i] != 96) {
                        types.add(temp[i]);
                    }
                }
                // An input made only of 96s, such as {96}, or an empty array {}, lands here and
                // gives null rather than an empty array, so callers must check for null.
                if (types.size() == 0) {
                    TraceLog.e(" getAvailableSessionType type size is 0 ");
                    temp = null;
                } else {
                    // Copies the boxed list back into a new int array. With the example above, the
                    // result is {1, 5} and has length 2.
                    temp = new int[types.size()];
                    for (int j = 0; j < types.size(); j++) {
                        temp[j] = types.get(j);
                    }
                }
            }
            return temp;
        }

        public void setPowerSession(boolean powerSession) {
            this.powerSession = powerSession;
        }

        public boolean getPowerSession() {
            return this.powerSession;
        }

        /**
         * Uses the isX form for this boolean, while powerSession uses getPowerSession, so callers
         * must use the exact accessor names.
         */
        public boolean isHistoryContract() {
            return historyContract;
        }

        public void setHistoryContract(boolean historyContract) {
            this.historyContract = historyContract;
        }

        /**
         * 设置有效的合同类型
         */
        public void setEffectiveSessionType(int[] effectiveSessionType) {
            // Stores the array reference as given. Unlike availableSessionType, this value is
            // never filtered.
            this.effectiveSessionType = effectiveSessionType;
        }

        /**
         * Returns the stored array itself; a 96 passes through here, even though
         * getAvailableSessionType would remove it.
         */
        public int[] getEffectiveSessionType() {
            return effectiveSessionType;
        }
    }
}
