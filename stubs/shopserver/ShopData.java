/*
 * Stand-in data of the shop's server (see ShopServer): its shop instances, translations, privacy
 * texts, account menu, category tree, products, coupons and one seeded customer with orders.
 * "{base}" stands for the URL of the instance that answers (http://127.0.0.1:<port>/shop-<id>).
 */
package shopserver;

final class ShopData {
    private ShopData() {
    }

    static final String JSON = """
{
 "latestAppVersion": "23.28.0",
 "minimumAppVersion": "20.0.0",
 "appUpdateFeatures": [
  {"title": "Search suggestions", "description": "Products and brands appear while you type."},
  {"title": "Membership card", "description": "Your club membership card in the app."}
 ],
 "instances": [
  {"id": "de", "locale": "de_DE", "name": "Shop Deutschland", "shopTitle": "Shop DE", "group": "DACH",
   "distchannel": "DE", "bsc": true, "retourePortal": true, "currency": "EUR"},
  {"id": "uk", "locale": "en_GB", "name": "Shop United Kingdom", "shopTitle": "Shop UK", "group": "UK",
   "distchannel": "GB", "bsc": false, "retourePortal": false, "currency": "GBP"}
 ],
 "links": {
  "MENULINK_SHOP": "/", "MENULINK_CART": "/cart/", "MENULINK_WISHLIST": "/wishlist/",
  "MENULINK_BACKSTAGE": "/backstage-club/", "MENULINK_CONTACT": "/contact/",
  "MENULINK_DATAPROTECTION": "/privacy/", "LINK_LOGIN1": "/login/", "LINK_LOGIN2": "/account-login/",
  "LINK_START_RETOURE": "/returns/", "ORDER_ITEM_URL": "/orders/%order%/", "ORDER_LIST_URL": "/orders/",
  "PACKAGE_TRACKING_URL": "/tracking/?order=%order%&zip=%zip%", "ADDRESS_EDIT_URL": "/addresses/",
  "USERDATA_EDIT_URL": "/account/data/", "EVALUATION_URL": "/reviews/"
 },
 "translations": {
  "en_GB": {
   "ORDER_STATUS_LABEL_0": "Received", "ORDER_STATUS_LABEL_1": "In progress",
   "ORDER_STATUS_LABEL_2": "Partly shipped", "ORDER_STATUS_LABEL_3": "Shipped",
   "ERROR:10101": "Oops, something went wrong...",
   "ERROR:20125": "Invalid username and password combination",
   "ERROR:30201": "Please fill in %fieldname%", "ERROR:30401": "Please enter a valid email address",
   "ERROR:40301": "The e-mail address %fieldvalue% is already registered.",
   "ERROR:40303": "Please accept the terms and conditions.", "ERROR:40314": "The user is too young to register",
   "firstName": "first name", "lastName": "last name", "password": "password", "salutation": "salutation"
  },
  "de_DE": {
   "ORDER_STATUS_LABEL_0": "Eingegangen", "ORDER_STATUS_LABEL_1": "In Bearbeitung",
   "ORDER_STATUS_LABEL_2": "Teilweise versandt", "ORDER_STATUS_LABEL_3": "Versandt",
   "ERROR:10101": "Hoppla, da ist etwas schiefgelaufen...",
   "ERROR:20125": "Benutzername und Passwort passen nicht zusammen",
   "ERROR:30201": "Bitte gib deinen %fieldname% an", "ERROR:30401": "Bitte gib eine gültige E-Mail-Adresse ein",
   "ERROR:40301": "Die E-Mail-Adresse %fieldvalue% ist schon registriert.",
   "ERROR:40303": "Bitte akzeptiere die AGB.", "ERROR:40314": "Du bist zu jung für ein Kundenkonto",
   "firstName": "Vornamen", "lastName": "Nachnamen", "password": "Passwort", "salutation": "Anrede",
   "Account settings": "Kontoeinstellungen", "Cart": "Warenkorb", "Wishlist": "Wunschzettel",
   "Favorites": "Favoriten", "Logout": "Abmelden", "Password": "Passwort", "Retry": "Erneut versuchen",
   "Error": "Fehler", "Open": "Öffnen", "Search for": "Suche nach", "From": "Ab",
   "Order History": "Bestellhistorie", "Order list": "Bestellungen", "Order status": "Bestellstatus",
   "Reference number": "Referenznummer", "Customer number": "Kundennummer", "Valid until": "Gültig bis",
   "Valid until:": "Gültig bis:", "Voucher Code": "Gutscheincode", "Switch shop": "Shop wechseln",
   "Start return procedure": "Rücksendung starten", "Open return procedure": "Rücksendung öffnen",
   "Thanks a lot for your feedback!": "Vielen Dank für dein Feedback!",
   "The code has been copied to the clipboard": "Der Code wurde in die Zwischenablage kopiert",
   "We have no order records for this account.": "Für dieses Konto gibt es keine Bestellungen.",
   "You don't have any vouchers.": "Du hast keine Gutscheine.",
   "Your favorites list is empty": "Deine Favoritenliste ist leer",
   "Please enter a valid email address": "Bitte gib eine gültige E-Mail-Adresse ein",
   "Please enter your first name": "Bitte gib deinen Vornamen ein",
   "Please enter your last name": "Bitte gib deinen Nachnamen ein",
   "The password was not repeated correctly.": "Das Passwort wurde nicht richtig wiederholt.",
   "Oops, something went wrong...": "Hoppla, da ist etwas schiefgelaufen..."
  }
 },
 "privacy": {
  "en_GB": {"title": "Your privacy", "settingsTitle": "Cookie settings",
   "info": "We use cookies. Details are in our Cookie policy and our Privacy statement.",
   "agreement": "Accept all", "denyAll": "Required only", "settings": "Settings",
   "settingsSubtitle": "Choose which cookies we may use.", "saveSettings": "Save settings",
   "furtherInformationTitle": "Further information",
   "items": ["Required", "Analytics", "Marketing"], "links": ["Cookie policy", "Privacy statement"]},
  "de_DE": {"title": "Deine Privatsphäre", "settingsTitle": "Cookie-Einstellungen",
   "info": "Wir verwenden Cookies. Mehr dazu in unserer Cookie-Richtlinie und unserer Datenschutzerklärung.",
   "agreement": "Alle akzeptieren", "denyAll": "Nur notwendige", "settings": "Einstellungen",
   "settingsSubtitle": "Wähle, welche Cookies wir verwenden dürfen.", "saveSettings": "Einstellungen speichern",
   "furtherInformationTitle": "Weitere Informationen",
   "items": ["Notwendig", "Analyse", "Marketing"], "links": ["Cookie-Richtlinie", "Datenschutzerklärung"]}
 },
 "accountSections": [
  {"title": "My account", "items": [
   {"name": "Order History", "target": "{base}/orders/", "type": "webviewLink", "trackingKey": "Orders"},
   {"name": "Voucher Code", "target": "empapp://show-voucherpool", "type": "app", "trackingKey": "Vouchers"},
   {"name": "Your Reviews", "target": "{base}/reviews/", "type": "webviewLink", "trackingKey": "Reviews"}]},
  {"title": "Service", "items": [
   {"name": "Contact", "target": "{base}/contact/", "type": "webviewLink", "trackingKey": "Contact"},
   {"name": "Privacy", "target": "{base}/privacy/", "type": "webviewLink", "trackingKey": "Privacy"}]}
 ],
 "categories": [
  {"cgid": "music", "name": "Music", "children": [
   {"cgid": "music-shirts", "name": "Band shirts"}, {"cgid": "music-vinyl", "name": "Vinyl"}]},
  {"cgid": "fashion", "name": "Fashion", "children": [
   {"cgid": "fashion-hoodies", "name": "Hoodies"}, {"cgid": "fashion-shoes", "name": "Shoes"}]},
  {"cgid": "fan", "name": "Fan merch", "tab": false, "children": [
   {"cgid": "fan-posters", "name": "Posters"}, {"cgid": "fan-mugs", "name": "Mugs"}]}
 ],
 "products": [
  {"id": "p100", "name": "Thunder Tour T-Shirt", "brand": "Thunder", "cgid": "music-shirts", "price": 24.99},
  {"id": "p101", "name": "Thunder Live Vinyl", "brand": "Thunder", "cgid": "music-vinyl", "price": 29.99, "sale": 19.99},
  {"id": "p102", "name": "Nightfall Logo Hoodie", "brand": "Nightfall", "cgid": "fashion-hoodies", "price": 49.99},
  {"id": "p103", "name": "Black Canvas Sneaker", "brand": "Rebel Feet", "cgid": "fashion-shoes", "price": 59.99},
  {"id": "p104", "name": "Nightfall Tour Poster", "brand": "Nightfall", "cgid": "fan-posters", "price": 9.99},
  {"id": "p105", "name": "Skull Coffee Mug", "brand": "Rebel Feet", "cgid": "fan-mugs", "price": 12.99, "sale": 8.99}
 ],
 "barcodes": {"4006381333931": "p101", "0012345678905": "p104"},
 "coupons": {
  "WELCOME10": {"callOutText": "10% off your next order", "asterikText": "* Minimum order value 30.00",
   "couponDetails": "Valid once per customer, not combinable with other vouchers.", "validUntil": "2027-12-31T23:59:59.000Z"},
  "SHIRT5": {"callOutText": "5.00 off band shirts", "asterikText": "* Only on band shirts",
   "couponDetails": "Valid on all band shirts.", "validUntil": "2027-06-30T23:59:59.000Z"}
 },
 "users": [
  {"email": "anna.demo@example.com", "password": "Secret123!", "salutation": 2, "firstName": "Anna",
   "lastName": "Beispiel", "customerId": "C000123", "birthday": "1990-04-12T00:00:00.000Z",
   "bsc": {"active": true, "endDate": "2027-06-30T00:00:00.000Z"},
   "favs": ["music-shirts"],
   "orders": [
    {"orderId": "A100200", "referenceNumber": "100200", "orderDate": {"date": "2026-11-20T10:15:00.000Z"},
     "orderSum": 54.98, "articleCount": 2, "orderStatusCode": 3,
     "deliveryAddress": {"street": "Musterweg", "houseNumber": "1", "zipCode": "10115", "city": "Berlin", "countryCode": "DE"},
     "existingReturns": [{"returnId": "R5001", "qrCode": "RET-A100200-R5001", "createdAt": "2026-11-28T09:00:00.000Z"}]},
    {"orderId": "A100201", "referenceNumber": "100201", "orderDate": {"date": "2026-12-05T16:40:00.000Z"},
     "orderSum": 49.99, "articleCount": 1, "orderStatusCode": 3,
     "deliveryAddress": {"street": "Musterweg", "houseNumber": "1", "zipCode": "10115", "city": "Berlin", "countryCode": "DE"},
     "existingReturns": []}
   ]}
 ]
}
""";
}
