/*
 * Builds order IDs from a 'C' prefix, the current time as yyyyMMddHHmmss, the zero-padded app and
 * channel IDs, and four random decimal digits.
 */
package com.zeus.pay.flow.order;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class OrderIdGenerator {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * 生成订单号
     *
     * @param appId     应用id
     * @param channelId 渠道id
     * @return 订单号
     */
    public static String generateOrderId(int appId, int channelId) {

        StringBuilder builder = new StringBuilder();
        builder.append('C');
        builder.append(dateFormat.format(new Date()));
        // With appId 12 and channelId 345, the middle part is "0012" then "00345", giving a
        // 28-character ID; values wider than the padding simply lengthen their field.
        builder.append(String.format("%04d", appId));
        builder.append(String.format("%05d", channelId));

        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
